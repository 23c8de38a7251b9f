/*
 * Activity base that shows modal alerts through a DialogHelper and also hands onCreateDialog to
 * it. showMessage marks the activity to finish when its alert is confirmed, and the shared
 * DialogOkListener reads that mark when OK is pressed.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class AlertActivity extends Activity {

    private DialogInterface.OnClickListener okListener = new DialogOkListener(this);
    /**
     * Read by DialogOkListener on OK; showMessage sets it, while showAlert leaves it as it was.
     */
    public boolean finishOnDismiss;
    private DialogHelper dialogHelper = new DialogHelper(this);

    public void showDialog(AlertDialog.Builder builder) {
        dialogHelper.showDialog(builder);
    }

    public void showMessage(String title, String msg, String okButton) {
        finishOnDismiss = true;
        showAlert(title, msg, okButton, okListener);
    }

    public void showAlert(String title, String msg, String okButton,
            DialogInterface.OnClickListener clickListener) {
        // setCancelable(false) means the back button cannot dismiss the alert; only the positive
        // button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(okButton, clickListener);
        showDialog(builder);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return dialogHelper.createDialog(id);
    }
}
