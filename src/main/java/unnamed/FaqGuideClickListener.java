/*
 * Click handler bound to one FAQ screen, which the constructor stores once; every click does the
 * same two steps.
 */
package unnamed;

import android.view.View;

import com.norvero.android.surveyor.Starter;
import com.norvero.android.surveyor.guide.FAQ;

/**
 * Opens the guide, then finishes the FAQ.
 */
public class FaqGuideClickListener implements View.OnClickListener {
    final FAQ faq;

    public FaqGuideClickListener(FAQ faq) {
        this.faq = faq;
    }

    @Override
    public void onClick(View view) {
        // The FAQ is handed to Starter before finish is called on it.
        Starter.openGuide(faq);
        faq.finish();
    }
}
