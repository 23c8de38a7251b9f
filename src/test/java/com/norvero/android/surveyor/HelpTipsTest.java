/*
 * Robolectric tests run in landscape. They check that the help button plays the tips in order and
 * that stopping the activity hides them. They check that tips appear without a click after a plain
 * first start, and that dragging the field-of-view button changes the projection's field of view.
 * They also drive a TooltipSequence directly, with two tips over two loops.
 */
package com.norvero.android.surveyor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ProjectionService;
import unnamed.SequenceListener;
import unnamed.TooltipSequence;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class HelpTipsTest {

    /**
     * Lets the timers run and the main looper handle what they post, until done or two seconds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 tries of 10 ms each give the two-second limit. Sleeping lets timer threads fire, and
        // idling runs what reached the main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last try.
        assertTrue(done.getAsBoolean());
    }

    private static PopupWindow latestTip() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static boolean showing(String text) {
        PopupWindow tip = latestTip();
        // Only the newest popup is checked, so an earlier tip still open does not count.
        return tip != null && tip.isShowing() && ((TextView) tip.getContentView()).getText().toString().equals(text);
    }

    @Test
    public void theHelpButtonPlaysTheTipsInTurnAndStopLeavesThem() throws Exception {
        ActivityController<Surveyor> controller = Phone.startSurveyor();
        Surveyor surveyor = controller.get();
        surveyor.findViewById(R.id.btn_help).performClick();
        // The first tip is checked without waiting, so it must show as soon as the button is
        // clicked.
        assertTrue(showing(surveyor.getString(R.string.help_camera_height)));
        waitFor(() -> showing(surveyor.getString(R.string.help_adjust_fov)));
        waitFor(() -> showing(surveyor.getString(R.string.help_save_image)));

        // Pausing and stopping the activity must leave the last tip dismissed.
        controller.pause().stop();
        assertFalse(latestTip().isShowing());
    }

    @Test
    public void theTipsComeByThemselvesAfterTheFirstStart() throws Exception {
        // Plain setup with no click, so the first tip must come by itself within waitFor's limit.
        ActivityController<Surveyor> controller = Robolectric.buildActivity(Surveyor.class).setup();
        waitFor(() -> showing(controller.get().getString(R.string.help_camera_height)));
        controller.pause().stop();
    }

    @Test
    public void theFovButtonAdjustsTheFieldOfView() {
        Surveyor surveyor = Phone.startSurveyor().get();
        View fov = surveyor.findViewById(R.id.btn_fov);
        // The down event records y = 200. The move to 100 then gives (200 − 100) × 0.1 = 10
        // degrees. The expected field of view is therefore 40 + 10 = 50.
        fov.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 200, 0));
        fov.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 100, 0));
        fov.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 100, 0));
        assertEquals(ProjectionService.DEFAULT_FOV + 10, ProjectionService.getInstance().getFov(), 1e-4f);
    }

    @Test
    public void aSequenceWrapsAndEndsAfterItsLoops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        TooltipSequence sequence = new TooltipSequence(0, 20);
        for (int i = 0; i < 2; i++) {
            Button anchor = new Button(activity);
            layout.addView(anchor);
            // Each tip lasts 5000 ms, longer than waitFor's two seconds, so the sequence must
            // finish without any tip timing out.
            sequence.createTooltip(anchor, "tip " + i, 5000);
        }
        List<Integer> steps = new ArrayList<Integer>();
        boolean[] finished = {false};
        sequence.setListener(new SequenceListener() {
            @Override
            public void onStepShown(int index, int total, boolean autoAdvance) {
                steps.add(index);
            }

            @Override
            public void onFinished() {
                finished[0] = true;
            }
        });

        // Two loops over two tips give the expected steps 0, 1, 0, 1.
        sequence.start(2);
        waitFor(() -> finished[0]);
        assertEquals("[0, 1, 0, 1]", steps.toString());
        // Only the last tip is left showing.
        assertTrue(showing("tip 1"));

        sequence.reset();
        // After reset, stepping back from the start wraps to the last tip, index 1.
        sequence.showPrevious();
        assertEquals(Integer.valueOf(1), steps.get(steps.size() - 1));
        sequence.stop();
    }
}
