package unnamed;

import android.hardware.SensorManager;
import android.opengl.Matrix;

/**
 * The camera model. The ground is the plane z = 0 and the camera stands one unit above the origin,
 * so one world unit is the camera height. The pose comes from the averaged gravity and magnetic
 * field, for the landscape screen (the device's top to the left): the screen's right is the
 * device's -y, its up the device's x, and the camera looks along the device's -z.
 */
public class ProjectionService {
    /**
     * Vertical field of view in degrees, a typical phone camera's.
     */
    public static final float DEFAULT_FOV = 40.0f;

    private static ProjectionService instance;

    private final UnitPrefs settings;
    private HeightSliderCallback listener;
    private float height;
    private float fov = DEFAULT_FOV;
    private int screenWidth = 1;
    private int screenHeight = 1;

    /**
     * Device to world rotation, row-major. Until the sensors are ready the phone lies flat with
     * the camera looking down.
     */
    private final float[] rotation = {1, 0, 0, 0, 1, 0, 0, 0, 1};
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private final float[] newRotation = new float[9];
    private final float[] right = new float[3];
    private final float[] up = new float[3];
    private final float[] forward = new float[3];

    public static ProjectionService create(UnitPrefs settings) {
        instance = new ProjectionService(settings);
        return instance;
    }

    public static ProjectionService getInstance() {
        return instance;
    }

    private ProjectionService(UnitPrefs settings) {
        this.settings = settings;
        this.height = settings.getPhoneAltitude();
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setListener(HeightSliderCallback listener) {
        this.listener = listener;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Metres per world unit: the camera height.
     */
    public float getScale() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
        if (listener != null) {
            listener.onHeightChanged(height, fov);
        }
        MeasureTool.getInstance().refresh();
    }

    public void adjustHeight(float offset) {
        setHeight(height + offset);
    }

    public float getFov() {
        return fov;
    }

    public void setFov(float fov) {
        this.fov = fov;
    }

    public void adjustFov(float offset) {
        setFov(fov + offset);
    }

    /**
     * Keeps the camera height for the next start.
     */
    public void stop() {
        settings.setPhoneAltitude(height);
    }

    /**
     * Takes the averaged gravity and magnetic field once both are ready and turns them into the
     * camera's pose.
     */
    public void onSensorUpdate(long timestamp) {
        SensorListener accelerometer = ShakeSensorListener.getInstance();
        SensorListener magnetometer = MagneticFieldListener.getInstance();
        if (accelerometer.isReady() && magnetometer.isReady()) {
            accelerometer.updateAverager(gravity);
            magnetometer.updateAverager(geomagnetic);
            if (SensorManager.getRotationMatrix(newRotation, null, gravity, geomagnetic)) {
                synchronized (rotation) {
                    System.arraycopy(newRotation, 0, rotation, 0, 9);
                }
            }
        }
    }

    /**
     * The camera's right, up and forward directions in world coordinates.
     */
    private void updateAxes() {
        synchronized (rotation) {
            for (int i = 0; i < 3; i++) {
                up[i] = rotation[3 * i];
                right[i] = -rotation[3 * i + 1];
                forward[i] = -rotation[3 * i + 2];
            }
        }
    }

    private float tanHalfFov() {
        return (float) Math.tan(Math.toRadians(fov / 2));
    }

    /**
     * Where the ray through pixel (x, y) meets the ground. A ray at or above the horizon meets
     * nothing and leaves out unchanged.
     */
    public synchronized void screenToWorld(float x, float y, float[] out) {
        updateAxes();
        float t = tanHalfFov();
        float nx = (2 * x / screenWidth - 1) * t * screenWidth / screenHeight;
        float ny = (1 - 2 * y / screenHeight) * t;
        float[] ray = new float[3];
        for (int i = 0; i < 3; i++) {
            ray[i] = forward[i] + nx * right[i] + ny * up[i];
        }
        if (ray[2] >= 0) {
            return;
        }
        // The camera is at height 1, so the ray drops to the ground after 1 / -ray[2] steps.
        float steps = -1 / ray[2];
        out[0] = ray[0] * steps;
        out[1] = ray[1] * steps;
        out[2] = 0;
    }

    /**
     * The pixel of a world point; out[2] gets its depth. A point behind the camera lies on no
     * pixel and gets NaN.
     */
    public synchronized void worldToScreen(float[] p, float[] out) {
        updateAxes();
        float[] v = {p[0], p[1], p[2] - 1};
        float depth = dot(v, forward);
        if (depth <= 0) {
            out[0] = Float.NaN;
            out[1] = Float.NaN;
            return;
        }
        float t = tanHalfFov();
        float aspect = screenWidth / (float) screenHeight;
        out[0] = (dot(v, right) / depth / (t * aspect) + 1) * screenWidth / 2;
        out[1] = (1 - dot(v, up) / depth / t) * screenHeight / 2;
        out[2] = depth;
    }

    /**
     * The GL view matrix of the camera, for MeasureScene.
     */
    public synchronized void getViewMatrix(float[] m) {
        updateAxes();
        Matrix.setLookAtM(m, 0, 0, 0, 1, forward[0], forward[1], 1 + forward[2], up[0], up[1], up[2]);
    }

    private static float dot(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }
}
