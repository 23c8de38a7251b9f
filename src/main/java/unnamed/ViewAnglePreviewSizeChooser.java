/*
 * Logs the camera's horizontal and vertical view angles, then picks the size by aspect ratio
 * exactly as its parent does.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;

public class ViewAnglePreviewSizeChooser extends AspectPreviewSizeChooser {

    @Override
    public Camera.Size choosePreviewSize(int width, int height, Camera.Parameters params) {
        Log.i("cam", "angles "+params.getHorizontalViewAngle()+" "+params.getVerticalViewAngle());
        return super.choosePreviewSize(width, height, params);
    }
}
