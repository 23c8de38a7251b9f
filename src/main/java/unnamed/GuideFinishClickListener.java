package unnamed;

import android.view.View;

import com.norvero.android.surveyor.Starter;
import com.norvero.android.surveyor.guide.Guide;

/**
 * Same action as the FAQ button: opens the FAQ, then finishes the guide.
 */
public class GuideFinishClickListener implements View.OnClickListener {
    final Guide guide;

    public GuideFinishClickListener(Guide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        Starter.openFaq(guide);
        guide.finish();
    }
}
