/*
 * Picks the supported camera preview size whose width-to-height ratio is closest to the window's,
 * whatever its resolution.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public class AspectPreviewSizeChooser extends PreviewSizeChooser {

    @Override
    public Camera.Size choosePreviewSize(int width, int height, Camera.Parameters params) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        // Starts from the first supported size, so the list must not be empty.
        Camera.Size bestSize = sizes.get(0);
        Log.i("cam", "window size "+width+" "+height);
        float windowAspect = ((float) width)/height;
        float minDiff = Float.MAX_VALUE;
        for (int i=0; i<sizes.size(); i++) {
            float aspect = ((float)sizes.get(i).width)/sizes.get(i).height;
            float diff = Math.abs(aspect-windowAspect);
            Log.i("cam", "support preview "+sizes.get(i).width+" "+sizes.get(i).height+" "+diff);
            // Strict comparison keeps the earlier size on ties. Example: a 1280x720 window (1.778)
            // against 640x480 (diff 0.444) and 1920x1080 (diff 0) picks 1920x1080.
            if (diff < minDiff) {
                minDiff = diff;
                bestSize = sizes.get(i);
            }
        }
        return bestSize;
    }
}
