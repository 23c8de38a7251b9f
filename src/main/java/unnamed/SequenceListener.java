/*
 * Notified as each sequence tip shows and when all loops finish.
 */
package unnamed;

public interface SequenceListener {
    void onStepShown(int index, int total, boolean autoAdvance);
    void onFinished();
}
