package unnamed;

import android.hardware.Sensor;

/**
 * Magnetic field listener. The count window is about 2.001 s, so the averager holds about two
 * seconds of events. No threshold is set, so shake detection stays off.
 */
public class LowRateSensorListener extends ShakeDetector {
    protected static SensorListener instance;

    public LowRateSensorListener() {
        super(2001000000L, 12f);
    }

    public static SensorListener getInstance() {
        if (instance == null) {
            instance = new LowRateSensorListener();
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
