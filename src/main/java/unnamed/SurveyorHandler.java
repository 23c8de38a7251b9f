/*
 * Runs surveyor UI actions by message code: 1 only logs, 2 shows the saved-image message and ends
 * the screenshot, 3 shows the help button. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norvero.android.surveyor.R;
import com.norvero.android.surveyor.Surveyor;

public class SurveyorHandler extends Handler {
    final Surveyor surveyor;

    public SurveyorHandler(Surveyor surveyor) {
        // The no-argument super() binds the handler to the looper of the constructing thread.
        super();
        this.surveyor = surveyor;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            Log.i("Surveyor", "show ad handler");
            break;
        case 2:
            // done saving image
            surveyor.showMessage(surveyor.getString(R.string.measure_image_result_msg));
            Surveyor.finishScreenshot(surveyor);
            break;
        case 3:
            Surveyor.getHelpButton(surveyor).show();
            break;
        }
    }
}
