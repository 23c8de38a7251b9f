/*
 * Timer task that logs, then posts an empty what-1 message to the surveyor's uiHandler so the
 * handler, not the timer thread, deals with it.
 */
package unnamed;

import android.util.Log;

import com.norvero.android.surveyor.Surveyor;

import java.util.TimerTask;

public class AdTimerTask extends TimerTask {
    final Surveyor surveyor;

    public AdTimerTask(Surveyor surveyor) {
        super();
        this.surveyor = surveyor;
    }

    @Override
    public void run() {
        Log.i("Surveyor", "show ad timer");
        surveyor.uiHandler.sendEmptyMessage(1);
    }
}
