/*
 * Timer task that, nextDelay ms after a chained tip is shown, posts message 125 so the sequence
 * advances on the handler's thread.
 */
package unnamed;

import android.util.Log;

import java.util.TimerTask;

class ChainDelayTask extends TimerTask {
    final ChainCallback callback;

    ChainDelayTask(ChainCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.i("tooltip", "handle msg 2");
        // 125: advance to the next tip
        callback.sequence.handler.sendEmptyMessage(125);
    }
}
