package unnamed;

import android.graphics.Bitmap;

/**
 * Receives the GL shot that MeasureScene reads back from the next frame.
 */
public interface ShotReceiver {
    void queueShot(Bitmap bit);
}
