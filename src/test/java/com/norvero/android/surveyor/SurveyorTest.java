/*
 * Exercises the main measuring screen in landscape with Phone's sensors. It covers taps and drags
 * that add points and move handles, clearing by menu and by shake, the camera-height slider and
 * the keeping of its value, the developer-mode keys, and the ad banner. Each test creates Phone
 * before starting the screen, so its sensors are registered, and takes the picture centre from the
 * display metrics. Distances are read both from the result text and from the MeasureTool
 * singleton. Model values come from the ProjectionService, ShakeSensorListener and
 * MagneticFieldListener singletons.
 */
package com.norvero.android.surveyor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import net.youmi.android.AdView;

import unnamed.DeviceInfoActivity;
import unnamed.MagneticFieldListener;
import unnamed.MeasureTool;
import unnamed.ProjectionService;
import unnamed.ShakeSensorListener;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SurveyorTest {
    private Phone phone;
    private ActivityController<Surveyor> controller;
    private Surveyor surveyor;
    private float cx, cy;

    @Before
    public void start() {
        phone = new Phone();
        controller = Phone.startSurveyor();
        surveyor = controller.get();
        DisplayMetrics m = surveyor.getResources().getDisplayMetrics();
        // Half the display size gives the centre of the picture, where the camera axis points.
        cx = m.widthPixels / 2f;
        cy = m.heightPixels / 2f;
    }

    private String result() {
        return ((TextView) surveyor.findViewById(R.id.resultText)).getText().toString();
    }

    private float measured() {
        return MeasureTool.getInstance().getScaledDistance();
    }

    @Test
    public void tapsMeasureOnTheGroundAndHandlesDrag() {
        phone.hold(Phone.GRAVITY_45_DOWN, Phone.FIELD_45_DOWN);
        // The centre of the picture is one camera height ahead at 45 degrees.
        Phone.tap(surveyor, cx, cy);
        // At 45 degrees down, the ground distance equals the default height: 1.6 / tan 45 = 1.6 m.
        assertEquals("1.6 m", result());
        // A touch on the end handle adds no point and drags it: the ray through the upper middle
        // of the picture falls 45 - atan(tan(20) / 2) degrees.
        Phone.touch(surveyor, MotionEvent.ACTION_DOWN, cx, cy);
        Phone.touch(surveyor, MotionEvent.ACTION_MOVE, cx, cy * 0.5f);
        Phone.touch(surveyor, MotionEvent.ACTION_UP, cx, cy * 0.5f);
        // With a 40 degree vertical field, the upper-quarter ray is atan(tan 20 / 2) = 10.3
        // degrees above the axis, so it falls 34.7 degrees and meets the ground at 1.6 / tan 34.7
        // = 2.311 m.
        assertEquals(2.311f, measured(), 0.01f);
        // A new point measures from the last one, here 55.3 degrees down on the same line.
        Phone.tap(surveyor, cx, cy * 1.5f);
        // The lower quarter falls 45 + 10.3 = 55.3 degrees and lands at 1.6 / tan 55.3 = 1.108 m,
        // so the new segment spans 2.311 - 1.108 m along the same bearing.
        assertEquals(2.311f - 1.108f, measured(), 0.01f);

        phone.hold(Phone.GRAVITY_LEVEL, Phone.FIELD_LEVEL);
        Phone.tap(surveyor, cx, cy * 0.5f);
        // With the camera level, the upper half of the picture looks above the horizon, so the tap
        // is rejected with a toast and the last measure stays.
        assertEquals(surveyor.getString(R.string.invalidPointMsg), ShadowToast.getTextOfLatestToast());
        assertEquals(2.311f - 1.108f, measured(), 0.01f);
    }

    @Test
    public void clearAndShakeEmptyTheMeasure() {
        // This tap comes before any sensor readings, and the test checks only what clearing does
        // afterwards.
        Phone.tap(surveyor, cx, cy);
        surveyor.onMenuItemSelected(0, new RoboMenuItem(R.id.item_clear));
        assertEquals(View.GONE, surveyor.findViewById(R.id.resultText).getVisibility());
        assertEquals(View.VISIBLE, surveyor.findViewById(R.id.tipText).getVisibility());

        phone.hold(Phone.GRAVITY_45_DOWN, Phone.FIELD_45_DOWN);
        Phone.tap(surveyor, cx, cy);
        assertEquals("1.6 m", result());
        // Held tilted above the threshold, the samples make one rising edge, not a shake.
        for (int i = 0; i < 10; i++) {
            // Each sample of {20, 0, 7} stays above the threshold, so ten in a row 20 ms apart
            // form only one rising edge.
            phone.send(phone.accelerometer, new float[] {20, 0, 7});
            phone.advance(20000000L);
        }
        phone.send(phone.accelerometer, Phone.GRAVITY_45_DOWN);
        assertEquals("1.6 m", result());
        // Four rising edges above 15 m/s2 within 0.2 s of each other make a shake.
        for (int i = 0; i < 4; i++) {
            phone.send(phone.accelerometer, new float[] {20, 0, 7});
            // Each round rises and returns to gravity 50 ms later, so rising edges come 100 ms
            // apart, inside the 0.2 s window.
            phone.advance(50000000L);
            phone.send(phone.accelerometer, Phone.GRAVITY_45_DOWN);
            phone.advance(50000000L);
        }
        // The shake empties the result text entirely.
        assertEquals("", result());
    }

    private void drag(View view, float fromY, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void theHeightSliderSetsTheCameraHeightWhichIsKept() {
        phone.hold(Phone.GRAVITY_45_DOWN, Phone.FIELD_45_DOWN);
        Phone.tap(surveyor, cx, cy);
        View slider = surveyor.findViewById(R.id.heightSlider);
        // Dragging up from 200 to 100 doubles the height.
        drag(slider, 200, 100);
        assertEquals("3.2 m", result());

        ProjectionService.getInstance().setFov(50);
        // Restore brings both the height back to 1.6 and the field of view, set to 50 just above,
        // back to its default.
        surveyor.onMenuItemSelected(0, new RoboMenuItem(R.id.item_restore));
        assertEquals("1.6 m", result());
        assertEquals(ProjectionService.DEFAULT_FOV, ProjectionService.getInstance().getFov(), 0);

        drag(slider, 100, 200);
        // Dragging back from 100 to 200 halves the height to 0.8; pausing and stopping then
        // finishes the screen.
        controller.pause().stop();
        assertTrue(surveyor.isFinishing());
        Phone.startSurveyor();
        // A new start of the screen loads the kept height of 0.8 rather than the default 1.6.
        assertEquals(0.8f, ProjectionService.getInstance().getHeight(), 1e-6f);
    }

    private void key(int code) {
        surveyor.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void developerModeKeysTuneTheModel() {
        phone.hold(Phone.GRAVITY_45_DOWN, Phone.FIELD_45_DOWN);
        ProjectionService projection = ProjectionService.getInstance();
        // Off, the keys change nothing.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1.6f, projection.getHeight(), 1e-6f);

        // Centre turns developer mode on, and each right press then moves on: height, field of
        // view, shake threshold, magnetic threshold, and finally the device info screen.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("dev mode on", ShadowToast.getTextOfLatestToast());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // In height mode, down adds 0.1, taking 1.6 to 1.7.
        assertEquals(1.7f, projection.getHeight(), 1e-6f);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_UP);
        // In field-of-view mode, up takes 0.1 off the default.
        assertEquals(ProjectionService.DEFAULT_FOV - 0.1f, projection.getFov(), 1e-5f);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        float accelerometer = ShakeSensorListener.getInstance().getThreshold();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // In the shake mode, down raises the accelerometer threshold by 0.1.
        assertEquals(accelerometer + 0.1f, ShakeSensorListener.getInstance().getThreshold(), 1e-5f);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        float magnetometer = MagneticFieldListener.getInstance().getThreshold();
        key(KeyEvent.KEYCODE_DPAD_UP);
        // In the magnetic mode, up lowers the threshold by 0.1.
        assertEquals(magnetometer - 0.1f, MagneticFieldListener.getInstance().getThreshold(), 1e-5f);

        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        Intent info = shadowOf(surveyor).getNextStartedActivity();
        // The intent the fifth mode started is used to build the info screen, so that its 19 rows
        // can be counted.
        DeviceInfoActivity list = Robolectric.buildActivity(DeviceInfoActivity.class, info).setup().get();
        assertEquals(19, list.getListView().getAdapter().getCount());
        // Left from the first mode wraps to the last.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // The info screen is started again, so that mode acts as soon as it is reached.
        assertEquals(DeviceInfoActivity.class.getName(), shadowOf(surveyor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdBannerIsAdded() {
        ViewGroup content = surveyor.findViewById(android.R.id.content);
        // The banner is the last child of the content frame, so it is drawn over the rest of the
        // layout.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
    }
}
