/*
 * Default chooser: returns the camera's current preview size object with its width and height
 * overwritten by the window size.
 */
package unnamed;

import android.hardware.Camera;

public class PreviewSizeChooser {

    public Camera.Size choosePreviewSize(int width, int height, Camera.Parameters params) {
        Camera.Size size = params.getPreviewSize();
        size.width = width;
        size.height = height;
        return size;
    }
}
