package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Requests one camera frame, scales it, asks the scene for a GL shot, then draws the shot and a
 * label over the frame.
 */
public class ShotComposer implements FrameCallback, ShotReceiver {

    /**
     * Worker for receiving supplementary data
     */
    private Handler workerHandler;

    /**
     * Text
     */
    private String label;

    /**
     * Camera
     */
    private CameraPreview camera;

    /**
     * Callback
     */
    private ResultCallback resultCallback;

    /**
     * Output bitmap, scaled to the target dimensions
     */
    protected Bitmap output;

    /**
     * Paint for the label text
     */
    private Paint textPaint;

    /**
     * Scene that reads back the GL shot
     */
    private MeasureScene scene;

    private int width, height;

    /**
     * Provide target image dimensions
     *
     * @param w width of the OpenGL shot
     * @param h height of the OpenGL shot
     * @param targetWidth target camera preview width
     * @param targetHeight target camera preview height
     */
    public ShotComposer(int w, int h, int targetWidth, int targetHeight) {
        this.width = w;
        this.height = h;
        textPaint = new Paint();
        textPaint.setTextSize(AppSetup.scaleSize(30));
        textPaint.setAntiAlias(true);
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    private int targetWidth;

    private int targetHeight;

    @Override
    public void onRequested() {
        // Sensors stay paused until drawLabeledShot resumes them.
        SensorRegistry.pause();
    }

    @Override
    public void onFrame(Bitmap bit) {
        this.output = bit;
        // ensures consistent size
        if (bit.getWidth() != targetWidth || bit.getHeight() != targetHeight) {
            // When no scaling is needed, output is the camera's own bitmap. It is recycled after
            // use, which is why convertFrame checks isRecycled.
            this.output = Bitmap.createScaledBitmap(bit, targetWidth, targetHeight, true);
        }
        // The scene is expected to return the GL shot through queueShot.
        scene.requestShot(this);
    }

    public void setCamera(CameraPreview camera) {
        this.camera = camera;
    }

    public void setResultCallback(ResultCallback cb) {
        this.resultCallback = cb;
    }

    public void setScene(MeasureScene scene) {
        this.scene = scene;
    }

    /**
     * Starts worker
     *
     * @param label
     */
    public void startWorker(String label) {
        this.label = label;
        // Blocks the calling thread until ComposerHandler quits the loop. Looper.prepare throws if
        // the thread already has a Looper.
        Looper.prepare();

        Log.i("Surveyor", "looper start ");
        // Created before requestFrame, so a shot queued later always has a target.
        this.workerHandler = new ComposerHandler(this);
        this.camera.requestFrame(this);

        Looper.loop();
    }

    @Override
    public void queueShot(Bitmap bit) {
        // Message 2 moves drawing onto the worker thread.
        workerHandler.sendMessage(workerHandler.obtainMessage(2, bit));
    }

    protected void drawLabeledShot(Bitmap bit) {
        Log.i("surveyor", "got gl shot");
        Canvas canvas = new Canvas(output);
        // must center gl surface
        canvas.drawBitmap(bit, (targetWidth - width) / 2, (targetHeight - height) / 2, new Paint());

        Rect r = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), r);
        // draw shadow
        textPaint.setColor(Color.BLACK);
        // The shadow sits 2 pixels down and right of the text. Both are placed from the shot size,
        // not the target size.
        canvas.drawText(label, width - r.right - 5, height - r.bottom - 5, textPaint);
        // draw text
        textPaint.setColor(Color.WHITE);
        canvas.drawText(label, width - r.right - 7, height - r.bottom - 7, textPaint);

        // Both bitmaps are recycled right after, so the callback must copy anything it keeps.
        resultCallback.onResult(output);
        output.recycle();
        output = null;

        bit.recycle();
        SensorRegistry.resume();
        this.workerHandler = null;
    }
}
