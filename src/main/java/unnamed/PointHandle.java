package unnamed;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A handle lying on the ground at one end of the measure, pointing at the other end. It is drawn
 * in another colour while held.
 */
public class PointHandle extends SceneObject {
    private static final float[] NORMAL = {0.2f, 0.6f, 1.0f, 1.0f};
    private static final float[] SELECTED = {1.0f, 0.3f, 0.2f, 1.0f};
    // A kite 25 cm long, its tip along +y, in metres.
    private static final float[] SHAPE = {
        0.0f, 0.15f, 0.0f,
        0.1f, 0.0f, 0.0f,
        0.0f, -0.1f, 0.0f,
        -0.1f, 0.0f, 0.0f
    };

    private final FloatBuffer vertices = toBuffer(SHAPE);
    private boolean selected;

    public PointHandle(float x, float y, float z) {
        setPosition(x, y, z);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    protected void drawShape(GL10 gl, float sceneScale) {
        gl.glScalef(sceneScale, sceneScale, sceneScale);
        fillShape(gl, vertices, selected ? SELECTED : NORMAL);
    }
}
