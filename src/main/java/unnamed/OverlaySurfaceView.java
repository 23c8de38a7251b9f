/*
 * GL surface view that logs attach and detach and, just before attaching, asks to be drawn as a
 * media overlay above other surfaces in its window.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

/**
 * GL surface placed as a media overlay above the preview surface.
 *
 */
public class OverlaySurfaceView extends GLSurfaceView {

	public OverlaySurfaceView(Context context) {
		super(context);
	}
	
	@Override
	protected void onAttachedToWindow() {
		Log.i("Surveyor", "on attach to window");
		this.setZOrderMediaOverlay(true);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.i("Surveyor", "on detach from window");
		super.onDetachedFromWindow();
	}
}
