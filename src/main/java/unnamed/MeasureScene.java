package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import com.norvero.android.surveyor.Surveyor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the handles and the line over the camera picture, from the camera pose and field of view
 * of ProjectionService. It clears to transparent so that the camera shows through, and reads a
 * frame back on request for the saved picture.
 */
public class MeasureScene implements GLSurfaceView.Renderer {
    private final CopyOnWriteArrayList<SceneObject> objects = new CopyOnWriteArrayList<SceneObject>();
    private final float[] view = new float[16];
    private volatile float scale = 1.0f;
    private volatile ShotReceiver shotReceiver;
    private int width = 1;
    private int height = 1;

    public MeasureScene(Surveyor surveyor) {
    }

    public void addObject(SceneObject object) {
        objects.add(object);
    }

    /**
     * World units per metre, which sizes the handles.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * The next frame is read back and handed once to the receiver.
     */
    public void requestShot(ShotReceiver receiver) {
        shotReceiver = receiver;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0, 0, 0, 0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        ProjectionService projection = ProjectionService.getInstance();
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU.gluPerspective(gl, projection.getFov(), width / (float) height, 0.01f, 100.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        projection.getViewMatrix(view);
        gl.glLoadMatrixf(view, 0);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        for (SceneObject object : objects) {
            if (object.isVisible()) {
                gl.glPushMatrix();
                object.draw(gl, scale);
                gl.glPopMatrix();
            }
        }
        ShotReceiver receiver = shotReceiver;
        if (receiver != null) {
            shotReceiver = null;
            receiver.queueShot(readShot(gl));
        }
    }

    /**
     * GL rows run bottom up and hold RGBA bytes; the bitmap runs top down in ARGB.
     */
    private Bitmap readShot(GL10 gl) {
        IntBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = buffer.get(row * width + col);
                pixels[(height - 1 - row) * width + col] = (p & 0xff00ff00) | ((p & 0xff) << 16) | ((p >> 16) & 0xff);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
