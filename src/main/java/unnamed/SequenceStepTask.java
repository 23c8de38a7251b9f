/*
 * Fires once after the sequence's initial delay and posts 126, so the current tip is shown on the
 * handler's thread, not the timer's.
 */
package unnamed;

import android.util.Log;

import java.util.TimerTask;

class SequenceStepTask extends TimerTask {
    final TooltipSequence sequence;

    SequenceStepTask(TooltipSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
        Log.i("tooltip", "handle msg 1");
        // 126: show the current tip
        sequence.handler.sendEmptyMessage(126);
    }
}
