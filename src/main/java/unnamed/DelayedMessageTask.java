/*
 * Timer task that posts an empty what-3 message to the surveyor's uiHandler; SurveyorHandler
 * treats that code as showing the help button.
 */
package unnamed;

import com.norvero.android.surveyor.Surveyor;

import java.util.TimerTask;

public class DelayedMessageTask extends TimerTask {

    final Surveyor surveyor;

    public DelayedMessageTask(Surveyor surveyor) {
        super();
        this.surveyor = surveyor;
    }

    @Override
    public void run() {
        surveyor.uiHandler.sendEmptyMessage(3);
    }
}
