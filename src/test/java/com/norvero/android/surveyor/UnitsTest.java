/*
 * Tests the surveyor's distance units under Robolectric in landscape. The first test works through
 * the screens: a reading on the main screen opens the unit screen, where a unit system and boxes
 * are changed, and the choice then shows on the main screen and in a newly created app. The other
 * two tests check a unit table's conversion rules and per-system stored unit choices directly.
 */
package com.norvero.android.surveyor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.UnitPrefs;
import unnamed.UnitSelectorView;
import unnamed.UnitTable;
import unnamed.UnitTableImpl;

/**
 * Every test here runs in the landscape configuration, which is why the unit screen needs
 * scrolling below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class UnitsTest {

    @Test
    public void theUnitsScreenChangesTheShownUnitsAndTheyAreKept() {
        Phone phone = new Phone();
        // With the phone held this way, tapping the middle of the screen should give a reading of
        // 1.6 m.
        ActivityController<Surveyor> controller = Phone.startSurveyor();
        Surveyor surveyor = controller.get();
        phone.hold(Phone.GRAVITY_45_DOWN, Phone.FIELD_45_DOWN);
        DisplayMetrics m = surveyor.getResources().getDisplayMetrics();
        Phone.tap(surveyor, m.widthPixels / 2f, m.heightPixels / 2f);
        TextView result = surveyor.findViewById(R.id.resultText);
        assertEquals("1.6 m", result.getText().toString());

        // The click starts the unit screen; the captured Intent builds it, and pausing the main
        // screen matches that hand-over.
        result.performClick();
        Intent open = shadowOf(surveyor).getNextStartedActivity();
        controller.pause();
        UnitSetting units = Robolectric.buildActivity(UnitSetting.class, open).setup().get();
        assertEquals("1.6 m", units.getTitle().toString());
        // The selector is the root's first child; its first child holds the system radio buttons,
        // its second the unit boxes.
        UnitSelectorView selector = (UnitSelectorView) ((ViewGroup) units.findViewById(R.id.root)).getChildAt(0);
        ViewGroup systems = (ViewGroup) selector.getChildAt(0);
        ((RadioButton) systems.getChildAt(1)).performClick();
        // 1.75 yards is the first imperial unit that holds one whole.
        assertEquals("1.75 yd", units.getTitle().toString());
        // Clicking the checked yard box turns it off, so feet come next: 1.6 / 0.3048 ≈ 5.25.
        ViewGroup boxes = (ViewGroup) selector.getChildAt(1);
        assertEquals("yard", ((CheckBox) boxes.getChildAt(1)).getText().toString());
        ((CheckBox) boxes.getChildAt(1)).performClick();
        assertEquals("5.25 ft", units.getTitle().toString());

        // On the landscape screen the last box and OK are reached by scrolling.
        View ok = units.findViewById(R.id.okBtn);
        ((ScrollView) ok.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        // Running the main looper applies the scroll before the OK button's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ok.getGlobalVisibleRect(new Rect()));
        ok.performClick();
        assertTrue(units.isFinishing());
        controller.resume();
        assertEquals("5.25 ft", result.getText().toString());

        // Kept when the main screen stops, and read back at the next start of the app.
        controller.pause().stop();
        SurveyorApp app = (SurveyorApp) RuntimeEnvironment.getApplication();
        app.onCreate();
        assertEquals(1, app.getUnitManager().getSelected());
        assertEquals("5.25 ft", app.getUnitManager().formatDistance(1.6));
    }

    /**
     * Each spec has singular, plural, suffix and size in metres; the cm spec's extra "0" field
     * leaves that unit off.
     */
    private static UnitTable metres(String... units) {
        UnitTable table = new UnitTableImpl();
        table.setUnits(units);
        return table;
    }

    @Test
    public void conversionSkipsUnitsThatAreOffAndKeepsTheSign() {
        UnitTable table = metres("kilometre|kilometres| km|1000", "metre|metres| m|1", "centimetre|centimetres| cm|0.01|0");
        assertEquals("1.5 km", table.convertFirst(1500).format());
        // Centimetres are off and no other unit holds one whole.
        assertEquals("", table.convertFirst(0.25).format());
        // Kilometres give -0.003 and miss one whole; metres give 3, so the sign stays.
        assertEquals("-3 m", table.convertFirst(-3).format());
        // Zero never reaches one whole in any unit, so the result is empty.
        assertEquals("", table.convertFirst(0).format());

        SparseBooleanArray enabled = table.getEnabled();
        enabled.put(1, false);
        enabled.put(2, true);
        table.setEnabled(enabled);
        // Kilometres give 0.0035 and metres are off, so centimetres give 350; unitIndex is the
        // table position.
        assertEquals("350 cm", table.convertFirst(3.5).format());
        assertEquals(2, table.convertFirst(3.5).unitIndex);
        assertEquals("1.5 km", table.convertFirst(1500).format());
    }

    @Test
    public void unitChoicesAreStoredAsOnesAndZeros() {
        UnitPrefs prefs = new UnitPrefs(RuntimeEnvironment.getApplication());
        // No choices have been stored yet for system 1.
        assertNull(prefs.getUnitChoices(1));
        SparseBooleanArray choices = new SparseBooleanArray();
        choices.put(0, true);
        choices.put(1, false);
        choices.put(2, true);
        prefs.setUnitChoices(1, choices);
        SparseBooleanArray read = prefs.getUnitChoices(1);
        // The false entry is kept too, so three entries come back.
        assertEquals(3, read.size());
        assertTrue(read.get(0) && !read.get(1) && read.get(2));
        // Writing system 1 leaves system 0 unset, so each system has its own choices.
        assertNull(prefs.getUnitChoices(0));
    }
}
