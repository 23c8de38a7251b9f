package unnamed;

import com.norvero.android.surveyor.Surveyor;

/**
 * Copies the result text's current content onto the preview layout's label.
 */
public class NoteSubmitRunnable implements Runnable {

    final Surveyor surveyor;

    public NoteSubmitRunnable(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void run() {
        Surveyor.getPreviewLayout(surveyor).startWorker(Surveyor.getResultText(surveyor).getText().toString());
    }
}
