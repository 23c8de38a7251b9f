/*
 * Click handler holding one guide screen; each click passes that guide to a static Guide method
 * and changes nothing here.
 */
package unnamed;

import android.view.View;

import com.norvero.android.surveyor.guide.Guide;

/**
 * Calls Guide.handlePrevious; the guide stays open.
 */
public class GuidePreviousClickListener implements View.OnClickListener {
    final Guide guide;

    public GuidePreviousClickListener(Guide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        Guide.handlePrevious(guide);
    }
}
