/*
 * Click handler holding one Surveyor screen; each click passes it to a static Surveyor method,
 * with nothing else done here.
 */
package unnamed;

import android.view.View;

import com.norvero.android.surveyor.Surveyor;

/**
 * Starts the screenshot flow of the Surveyor screen.
 */
public class ScreenshotClickListener implements View.OnClickListener {
    final Surveyor surveyor;

    public ScreenshotClickListener(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void onClick(View v) {
        Surveyor.startScreenshot(surveyor);
    }
}
