/*
 * Checks which screen the launcher activity Starter hands off to. launch builds Starter and
 * returns the intent it started. The first test expects the guide on a first run, calls the
 * application's onCreate again to count another run, and then expects the main screen. The second
 * sets an Android ID and registers only an accelerometer. It then expects the requirements alert
 * instead of any next screen, and expects the alert's OK button to finish Starter once the main
 * looper has run.
 */
package com.norvero.android.surveyor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;

import com.norvero.android.surveyor.guide.Guide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The result is null if Starter started nothing, so the callers' getComponent fails with a
     * NullPointerException rather than an assertion message.
     */
    private Intent launch() {
        Starter starter = Robolectric.buildActivity(Starter.class).setup().get();
        return shadowOf(starter).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheGuideAndALaterRunTheMainScreen() {
        assertEquals(Guide.class.getName(), launch().getComponent().getClassName());
        // The next start of the app counts one run more.
        ((SurveyorApp) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(Surveyor.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void missingSensorsShowTheRequirementsAlertWhoseOkClosesStarter() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // No magnetic field sensor is added, so the device lacks one of the sensors the app checks
        // for.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        Starter starter = Robolectric.buildActivity(Starter.class).setup().get();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.requirementsNotMetMsg), shadowOf(alert).getMessage().toString());
        assertEquals(null, shadowOf(starter).getNextStartedActivity());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click queued, before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(starter.isFinishing());
    }
}
