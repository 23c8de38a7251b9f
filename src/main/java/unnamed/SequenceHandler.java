/*
 * Runs sequence steps on the handler's thread: message 125 advances the sequence, 126 shows the
 * tip at the current index, and other codes are only logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SequenceHandler extends Handler {
    final TooltipSequence sequence;

    SequenceHandler(TooltipSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.i("tooltip", "handle " + msg.what);
        if (msg.what == 125) {
            sequence.advance();
        } else if (msg.what == 126) {
            sequence.showAt(sequence.index);
        }
    }
}
