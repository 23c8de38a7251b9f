package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something MeasureScene draws: placed on the ground, turned about the vertical axis and scaled.
 */
public abstract class SceneObject {
    private float x, y, z;
    private float angle;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;
    private boolean visible = true;

    public void setPosition(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Turns the object about the vertical axis so that its +y axis points at (tx, ty).
     */
    public void lookAt(float tx, float ty) {
        angle = (float) Math.toDegrees(Math.atan2(x - tx, ty - y));
    }

    public void setScale(float sx, float sy, float sz) {
        scaleX = sx;
        scaleY = sy;
        scaleZ = sz;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * sceneScale turns metres into world units.
     */
    void draw(GL10 gl, float sceneScale) {
        gl.glTranslatef(x, y, z);
        gl.glRotatef(angle, 0, 0, 1);
        gl.glScalef(scaleX, scaleY, scaleZ);
        drawShape(gl, sceneScale);
    }

    protected abstract void drawShape(GL10 gl, float sceneScale);

    protected static void fillShape(GL10 gl, FloatBuffer vertices, float[] rgba) {
        gl.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, vertices.capacity() / 3);
    }

    protected static FloatBuffer toBuffer(float[] values) {
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(values).position(0);
        return b;
    }
}
