/*
 * Handles message 1, sent by onPreviewFrame, by running the preview's convertFrame on this
 * handler's looper thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class CameraFrameHandler extends Handler {

	final CameraPreview owner;

	CameraFrameHandler(CameraPreview owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.convertFrame();
		}
	}
}
