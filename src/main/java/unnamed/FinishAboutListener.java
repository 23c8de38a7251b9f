package unnamed;

import android.view.View;

import com.norvero.android.surveyor.AboutDialog;
import com.norvero.android.surveyor.Starter;

/**
 * Ends the about dialog and opens the surveyor. For use in dialog button
 */
public class FinishAboutListener implements View.OnClickListener {

    final AboutDialog dialog;

    /**
     * Creates the listener
     *
     * @param dialog
     */
    public FinishAboutListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is finished first and then passed to openSurveyor.
        dialog.finish();
        Starter.openSurveyor(dialog);
    }
}
