/*
 * Shared ShakeDetector for orientation readings built with the window-size constructor: it
 * averages over 20 frames with sensitivity 20 from the first event, and its onTimestamp does
 * nothing.
 */
package unnamed;

import android.hardware.Sensor;

public class OrientationListener extends ShakeDetector {
    protected static SensorListener instance;

    public OrientationListener() {
        super(20, 20f);
    }

    public static SensorListener getInstance() {
        if (instance == null) {
            instance = new OrientationListener();
        }
        return instance;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onTimestamp(long timestamp) {
    }
}
