package com.norvero.android.surveyor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import unnamed.UnitPrefs;

/**
 * The phone's sensors, held in landscape, and touches on the main screen.
 */
final class Phone {
    /**
     * Gravity and magnetic field with the camera pitched 45 degrees down and turned 30 degrees
     * east of north: up is (c, 0, c) and forward (c, 0, -c) in device axes, c = cos 45.
     */
    static final float[] GRAVITY_45_DOWN = {6.937f, 0, 6.937f};
    static final float[] FIELD_45_DOWN = {-16.04f, 10f, -40.53f};
    /**
     * The camera level, looking at the horizon.
     */
    static final float[] GRAVITY_LEVEL = {9.81f, 0, 0};
    static final float[] FIELD_LEVEL = {-40f, 10f, -17.32f};

    final SensorManager manager;
    final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private long time = 1;

    Phone() {
        manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(accelerometer);
        shadowOf(manager).addSensor(magnetometer);
    }

    /**
     * Starts the main screen as after an earlier start, so that the help tips do not play by
     * themselves and outlive the test.
     */
    static ActivityController<Surveyor> startSurveyor() {
        new UnitPrefs(RuntimeEnvironment.getApplication()).markOnlineHelpRead();
        return Robolectric.buildActivity(Surveyor.class).setup();
    }

    /**
     * Steady readings at 50 Hz for three seconds, past both listeners' counting windows.
     */
    void hold(float[] gravity, float[] field) {
        for (int i = 0; i < 150; i++) {
            send(accelerometer, gravity);
            send(magnetometer, field);
            time += 20000000L;
        }
    }

    void send(Sensor sensor, float[] values) {
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values.clone()).setTimestamp(time).build(),
                sensor);
    }

    void advance(long nanos) {
        time += nanos;
    }

    static void touch(Surveyor s, int action, float x, float y) {
        s.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(Surveyor s, float x, float y) {
        touch(s, MotionEvent.ACTION_DOWN, x, y);
        touch(s, MotionEvent.ACTION_UP, x, y);
    }
}
