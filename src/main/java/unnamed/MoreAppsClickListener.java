package unnamed;

import android.view.View;

import com.norvero.android.surveyor.AboutDialog;

/**
 * Calls the about dialog's market launcher when clicked
 */
public class MoreAppsClickListener implements View.OnClickListener {

    final AboutDialog dialog;

    /**
     * Creates the listener
     *
     * @param dialog
     */
    public MoreAppsClickListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Opens the market through the dialog; the dialog is not finished here.
        AboutDialog.launchMarket(dialog);
    }
}
