package unnamed;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The line on the ground from the start point: one unit long along +y, stretched to the
 * measured length with setScale(1, length, 1).
 */
public class MeasureLine extends SceneObject {
    private static final float[] COLOR = {1.0f, 0.9f, 0.1f, 1.0f};
    // 4 cm wide in metres across, one world unit long.
    private static final float[] SHAPE = {
        -0.02f, 0.0f, 0.0f,
        0.02f, 0.0f, 0.0f,
        0.02f, 1.0f, 0.0f,
        -0.02f, 1.0f, 0.0f
    };

    private final FloatBuffer vertices = toBuffer(SHAPE);

    public MeasureLine(float[] start, float[] end) {
        setPosition(start[0], start[1], start[2]);
        lookAt(end[0], end[1]);
    }

    @Override
    protected void drawShape(GL10 gl, float sceneScale) {
        gl.glScalef(sceneScale, 1, 1);
        fillShape(gl, vertices, COLOR);
    }
}
