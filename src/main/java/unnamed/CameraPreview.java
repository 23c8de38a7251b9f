package unnamed;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Acquires single frames from the camera preview.
 */
public final class CameraPreview implements Camera.PreviewCallback, SurfaceHolder.Callback {

	/**
	 * Frame buffer data
	 */
	private byte[] frameData;

	/**
	 * Last converted frame
	 */
	protected Bitmap frameBitmap;

	/**
	 * Primitive camera
	 */
	private Camera camera;

	/**
	 * Android camera size
	 */
	private Camera.Size previewSize;

	/**
	 * Whether running
	 */
	private boolean previewing;

	/**
	 * Object that runs in parent activity scope and takes data from here.
	 */
	private FrameCallback callback;

	/**
	 * Handler that converts a received frame on the requesting thread
	 */
	private Handler handler;

	public CameraPreview() {
		// Camera.open() gives null when there is no back-facing camera, which is why later methods
		// check for null.
		camera = Camera.open();
	}

	/**
	 * Runs on the thread that called requestFrame, through CameraFrameHandler.
	 */
	final void convertFrame() {
		byte[] data = this.frameData;
		Camera.Size size = this.previewSize;

		if (data == null || size == null) {
			return;
		}

		Bitmap bit = this.frameBitmap;
		if (bit == null || bit.isRecycled() || bit.getWidth() != size.width
				|| bit.getHeight() != size.height) {
			// The previous bitmap is reused unless it is missing, recycled or the wrong size.
			bit = Bitmap.createBitmap(size.width, size.height,
					Bitmap.Config.ARGB_8888);
		}
		for (int wdx = 0; wdx < size.width; wdx++) {
			for (int hdx = 0; hdx < size.height; hdx++) {

				// grey pixel from the unsigned luminance byte
				int alpha = 0xFF000000;
				// Reads the luminance plane, width * height bytes at the start of the preview
				// data. The mask makes the byte unsigned, so 200 does not read as -56.
				int value = data[size.width * hdx + wdx] & 0xFF;
				int rgb = (value << 16) + (value << 8) + value;
				bit.setPixel(wdx, hdx, alpha + rgb);
			}
		}
		this.frameBitmap = bit;
		callback.onFrame(bit);
		// Clearing the callback lets the next requestFrame go through.
		callback = null;
		handler = null;
	}

	public Camera.Size chooseSize(int targetWidth, int targetHeight) {

		int androidVersion = Integer.parseInt(Build.VERSION.SDK);
		// pick matching size
		PreviewSizeChooser chooser = new PreviewSizeChooser();

		// chooser depends on the API level
		if (androidVersion >= Build.VERSION_CODES.FROYO) {
			// API 8 and up uses the view-angle chooser, 5 to 7 the aspect chooser, and anything
			// older the base chooser.
			chooser = new ViewAnglePreviewSizeChooser();
		} else if (androidVersion >= Build.VERSION_CODES.ECLAIR) {
			chooser = new AspectPreviewSizeChooser();
		}

		Camera.Parameters params = camera.getParameters();

		Camera.Size size = chooser.choosePreviewSize(targetWidth, targetHeight, params);

		params.setPreviewSize(size.width, size.height);
		camera.setParameters(params);

		return size;
	}

	/**
	 * Stops the preview
	 */
	public void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * requests frame. callback runs in calling looper
	 * 
	 * @param callback
	 */
	public void requestFrame(FrameCallback callback) {
		// Only one request runs at a time; calls made while one is pending are ignored.
		if (camera != null && this.callback == null) {
			// The handler binds to the calling thread's Looper, so that thread must have one.
			this.handler = new CameraFrameHandler(this);
			this.callback = callback;
			// onRequested runs before the camera callback is registered.
			this.callback.onRequested();

			camera.setOneShotPreviewCallback(this);
		}
	}

	/**
	 * Starts the preview
	 */
	public void startPreview() {

		if (camera != null) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * Stops the preview and releases the camera
	 */
	public void release() {
		if (camera != null) {
			if (previewing)
			{
				stopPreview();
			}
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Log.i("", "preview data received with size " + data.length);

		// The array is reused when the frame length matches.
		byte[] result = frameData;
		if (result == null || result.length != data.length) {
			result = new byte[data.length];
		}
		for (int idx = 0; idx < data.length; idx++) {
			result[idx] = data[idx];
		}

		// done preview
		previewSize = cam.getParameters().getPreviewSize();
		this.frameData = result;

		// The preview stops after one frame; startPreview must be called again.
		stopPreview();
		// Message 1 makes CameraFrameHandler run convertFrame on the requesting thread.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		Log.i("cam", "surface changed " + w + " " + h);
		startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i("cam", "surface created");
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
			} catch (IOException e) {
				// release() sets camera to null, so later calls do nothing.
				release();
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i("cam", "surface destoryed");
		release();
	}
}
