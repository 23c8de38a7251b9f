package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Display metrics taken once from the starting activity, for dp and text-size conversions.
 */
public class AppSetup {
    private static float density = 1.0f;
    private static float scaledDensity = 1.0f;

    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
    }

    public static float dpToPx(float dp) {
        return dp * density;
    }

    /**
     * Converts a text size in sp to pixels.
     */
    public static float scaleSize(float sp) {
        return sp * scaledDensity;
    }
}
