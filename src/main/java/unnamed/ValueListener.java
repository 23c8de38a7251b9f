/*
 * Receives float values through onValue and a reset signal through onReset.
 */
package unnamed;

public interface ValueListener {
    public void onValue(float value);

    public void onReset();
}
