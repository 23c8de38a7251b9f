package unnamed;

import android.graphics.Bitmap;

/**
 * Notifyable by the camera preview when a frame is available.
 */
public interface FrameCallback {
	/**
	 * onRequested runs before capture starts; onFrame runs on the requesting thread.
	 */
	public void onRequested();

	public void onFrame(Bitmap bit);
}
