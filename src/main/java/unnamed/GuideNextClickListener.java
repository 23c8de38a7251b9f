/*
 * Click listener that advances the given Guide one step by calling goNext on each click.
 */
package unnamed;

import android.view.View;

import com.norvero.android.surveyor.guide.Guide;

public class GuideNextClickListener implements View.OnClickListener {
    final Guide guide;

    public GuideNextClickListener(Guide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.goNext();
    }
}
