/*
 * Runnable that starts the shot composer's worker with the text currently shown in the result
 * view.
 */
package unnamed;

import com.norvero.android.surveyor.Surveyor;

public class ScreenshotRunnable implements Runnable {

    final Surveyor surveyor;

    public ScreenshotRunnable(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void run() {
        Surveyor.getShotComposer(surveyor).startWorker(Surveyor.getResultText(surveyor).getText().toString());
    }
}
