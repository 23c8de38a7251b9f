/*
 * Click handler bound to one guide screen, which the constructor stores once; every click repeats
 * the same two steps unchanged.
 */
package unnamed;

import android.view.View;

import com.norvero.android.surveyor.Starter;
import com.norvero.android.surveyor.guide.Guide;

/**
 * Opens the FAQ, then finishes the guide.
 */
public class GuideFaqClickListener implements View.OnClickListener {
    final Guide guide;

    public GuideFaqClickListener(Guide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // The guide is handed to Starter before finish is called on it.
        Starter.openFaq(guide);
        guide.finish();
    }
}
