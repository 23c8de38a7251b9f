// Stand-in for the YouMi ad SDK's AdView, which no registry serves: a plain banner in the given
// colours with a fixed word on it. It fetches and shows no ads.
package net.youmi.android;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Activity activity, int backgroundColor, int textColor, int alpha) {
        super(activity);
        setBackgroundColor(backgroundColor);
        setTextColor(textColor);
        getBackground().setAlpha(alpha);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }
}
