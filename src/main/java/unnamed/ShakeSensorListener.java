/*
 * Shared accelerometer ShakeDetector: after a counting phase at sensitivity 0.1 it forwards each
 * reading's timestamp to ProjectionService, and a detected shake clears the current measurement.
 */
package unnamed;

import android.hardware.Sensor;

public class ShakeSensorListener extends ShakeDetector {
    protected static SensorListener instance;

    public ShakeSensorListener() {
        // 1 second counting window
        super(1000000000L, 0.1f);
    }

    public static SensorListener getInstance() {
        if (instance == null) {
            instance = new ShakeSensorListener();
        }
        // Runs on every call, so each lookup restores a shake threshold of 15.
        instance.setThreshold(15);
        return instance;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onTimestamp(long timestamp) {
        ProjectionService.getInstance().onSensorUpdate(timestamp);
    }

    @Override
    public void onShakeDetected() {
        super.onShakeDetected();
        MeasureTool.getInstance().clear();
    }
}
