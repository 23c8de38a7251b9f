/*
 * Click handler bound to one FAQ screen, which the constructor stores once; every click does the
 * same two steps.
 */
package unnamed;

import android.view.View;

import com.norvero.android.surveyor.Starter;
import com.norvero.android.surveyor.guide.FAQ;

/**
 * Opens the Surveyor screen, then finishes the FAQ.
 */
public class FaqOkClickListener implements View.OnClickListener {
    final FAQ faq;

    public FaqOkClickListener(FAQ faq) {
        this.faq = faq;
    }

    @Override
    public void onClick(View view) {
        // The FAQ is handed to Starter before finish is called on it.
        Starter.openSurveyor(faq);
        faq.finish();
    }
}
