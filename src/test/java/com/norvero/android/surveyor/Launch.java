/*
 * Walks the app's screen chain as the launcher would start it and prints what each screen shows.
 * start begins from the package's launch intent and builds each activity under Robolectric. For
 * each one it prints the class name and title, every visible non-empty text under the window's
 * decor view (found by the recursive print), and the latest alert's title and message while that
 * alert is showing. It then follows the intent that activity started next, and the walk ends when
 * a screen starts nothing.
 */
package com.norvero.android.surveyor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: the app as the launcher starts it, following each screen it opens next, with each
 * screen's title and the texts it shows. Run it with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (next != null) {
            // The intent names its target only by class name, so the class is loaded by
            // reflection, and asSubclass fails at once if it is not an Activity.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            System.out.println("== " + screen.getSimpleName() + ": " + activity.getTitle());
            print(activity.getWindow().getDecorView());
            // The latest dialog may belong to an earlier screen of the walk, so it is printed only
            // while it is still showing.
            AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (alert != null && alert.isShowing()) {
                System.out.println("  alert: " + shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
            }
            // This is null when the screen started nothing, which ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // A view that is invisible or gone skips its whole subtree, so texts under a hidden parent
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
