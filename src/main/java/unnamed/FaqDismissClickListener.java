package unnamed;

import android.view.View;

import com.norvero.android.surveyor.Starter;
import com.norvero.android.surveyor.guide.FAQ;

/**
 * Opens the guide, then finishes the FAQ.
 */
public class FaqDismissClickListener implements View.OnClickListener {
    final FAQ faq;

    public FaqDismissClickListener(FAQ faq) {
        this.faq = faq;
    }

    @Override
    public void onClick(View view) {
        Starter.openGuide(faq);
        faq.finish();
    }
}
