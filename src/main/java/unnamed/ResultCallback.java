package unnamed;

import android.graphics.Bitmap;

/**
 * Interface for receiving results from upstream draw update
 */
public interface ResultCallback {

	/**
	 * The bitmap is recycled as soon as this returns.
	 */
	public void onResult(Bitmap bit);
	
}
