package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.SparseArray;

/**
 * Shows alert dialogs as the activity's managed dialogs: each builder gets its own id, and the
 * activity's onCreateDialog creates the dialog from it.
 */
public class DialogHelper {
    private final Activity activity;
    private final SparseArray<AlertDialog.Builder> builders = new SparseArray<AlertDialog.Builder>();
    private int nextId = 0;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(AlertDialog.Builder builder) {
        nextId++;
        builders.put(nextId, builder);
        activity.showDialog(nextId);
    }

    public Dialog createDialog(int id) {
        AlertDialog.Builder builder = builders.get(id);
        return builder == null ? null : builder.create();
    }
}
