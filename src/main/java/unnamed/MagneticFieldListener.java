/*
 * Shared ShakeDetector for magnetic-field readings: it counts events for 2001000000 ns with
 * sensitivity 12 before averaging, then forwards each later reading's timestamp to
 * ProjectionService.
 */
package unnamed;

import android.hardware.Sensor;

public class MagneticFieldListener extends ShakeDetector {
    protected static SensorListener instance;

    public MagneticFieldListener() {
        super(2001000000L, 12f);
    }

    public static SensorListener getInstance() {
        if (instance == null) {
            instance = new MagneticFieldListener();
        }
        return instance;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onTimestamp(long timestamp) {
        ProjectionService.getInstance().onSensorUpdate(timestamp);
    }
}
