/*
 * Registers the shared ShakeDetector listeners with the system SensorManager and keeps a global
 * paused flag that those listeners check on every reading. registerAll attaches the accelerometer
 * and magnetic-field listeners and clears the pause; unregisterAll detaches them without touching
 * the flag.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.List;

public class SensorRegistry {
    private static boolean paused=false;
    /**
     * Static, so every instance uses the manager of the last registry constructed.
     */
    protected static SensorManager sensorManager;

    public SensorRegistry(Context context) {
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public SensorManager getSensorManager() {
        return sensorManager;
    }

    public List<Sensor> getSensorList(int sensorType) {
        return getSensorManager().getSensorList(sensorType);
    }

    /**
     * Maps a sensor type to its lazily created singleton listener; any other type gives null.
     */
    public SensorListener getListener(int sensorType) {
        switch (sensorType) {
        case Sensor.TYPE_ACCELEROMETER:
            return ShakeSensorListener.getInstance();
        case Sensor.TYPE_MAGNETIC_FIELD:
            return MagneticFieldListener.getInstance();
        case Sensor.TYPE_ORIENTATION:
            return OrientationListener.getInstance();
        }
        return null;
    }

    public boolean hasAllSensors() {
        // True only when at least one accelerometer and one magnetic-field sensor exist;
        // orientation is not required.
        return getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0 && getSensorList(Sensor.TYPE_MAGNETIC_FIELD).size() != 0;
    }

    public void registerAll() {
        registerSensor(Sensor.TYPE_ACCELEROMETER);
        registerSensor(Sensor.TYPE_MAGNETIC_FIELD);
        resume();
    }

    public boolean registerSensor(int sensorType) {
        List<Sensor> sensors = getSensorList(sensorType);
        SensorListener listener = getListener(sensorType);
        Log.i("Surveyor", "register "+sensorType+" "+sensors.size()+" "+(listener!=null));
        if (sensors.size() > 0) {
            // Only the first sensor of the type is used, at the fastest delivery rate; returns
            // false without registering when the device has none.
            getSensorManager().registerListener(listener, sensors.get(0), SensorManager.SENSOR_DELAY_FASTEST);
            return true;
        }
        return false;
    }

    public void unregisterAll() {
        unregisterSensor(Sensor.TYPE_ACCELEROMETER);
        unregisterSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void unregisterSensor(int sensorType) {
        getSensorManager().unregisterListener(getListener(sensorType));
    }
}
