/*
 * Saves a rendered bitmap to the device's image collection as a JPEG, then tells the surveyor the
 * save is over and restarts the camera preview.
 */
package unnamed;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.norvero.android.surveyor.R;
import com.norvero.android.surveyor.Surveyor;

import java.io.OutputStream;

public class SaveImageCallback implements ResultCallback {
    final Surveyor surveyor;

    public SaveImageCallback(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        final long timestamp = System.currentTimeMillis();
        // Both resource strings are format patterns that take the capture time in milliseconds.
        String desc = String.format(surveyor.getString(R.string.measure_image_desc), timestamp);
        String title = String.format(surveyor.getString(R.string.measure_image_title), timestamp);
        Log.i("", "save image "+title);

        final ContentValues v = new ContentValues();
        v.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);
        v.put(MediaStore.Images.ImageColumns.DESCRIPTION, desc);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        v.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timestamp);

        // Inserting the row first yields the uri that the JPEG bytes are then written to.
        Uri uri = surveyor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);

        try {
            OutputStream outputStream = surveyor.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            outputStream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // SurveyorHandler treats what 2 as done saving and shows the result message.
        surveyor.uiHandler.sendEmptyMessage(2);
        Surveyor.getCameraPreview(surveyor).startPreview();
    }
}
