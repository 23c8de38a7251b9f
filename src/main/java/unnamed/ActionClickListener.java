package unnamed;

import android.view.View;

import com.norvero.android.surveyor.Surveyor;

/**
 * Starts the screenshot flow of the Surveyor screen.
 */
public class ActionClickListener implements View.OnClickListener {
    final Surveyor surveyor;

    public ActionClickListener(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void onClick(View v) {
        Surveyor.startScreenshot(surveyor);
    }
}
