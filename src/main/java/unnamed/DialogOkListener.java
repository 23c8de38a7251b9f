/*
 * OK handler for AlertActivity dialogs: cancels the dialog, then finishes the activity only if
 * finishOnDismiss is set.
 */
package unnamed;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final AlertActivity activity;

    DialogOkListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The isFinishing check skips a second finish when the activity is already closing.
        if (activity.finishOnDismiss && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
