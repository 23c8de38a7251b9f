/*
 * On message 2, which ShotComposer.queueShot sends with the GL bitmap, draws the labeled shot and
 * then quits the current thread's looper, ending the loop that startWorker entered.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ComposerHandler extends Handler {

	final ShotComposer owner;

	ComposerHandler(ShotComposer owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			this.owner.drawLabeledShot((Bitmap) msg.obj);
			Looper looper = Looper.myLooper();
			Log.i("Surveyor", "looper end " + looper);
			if (looper != null) {
				looper.quit();
			}
		}
	}
}
