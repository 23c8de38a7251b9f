/*
 * Shows MeasureTool results on the surveyor screen: an invalid tap shows a message, and each
 * distance update writes the formatted distance into the result text and rescales the renderer.
 */
package unnamed;

import android.view.View;

import com.norvero.android.surveyor.R;
import com.norvero.android.surveyor.Surveyor;

public class MeasureResultListener implements MeasureListener {
    final Surveyor surveyor;

    public MeasureResultListener(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void onInvalidPoint() {
        surveyor.showMessage(surveyor.getString(R.string.invalidPointMsg));
    }

    @Override
    public void onDistanceChanged(float distance, int segmentCount) {
        String str = Surveyor.getUnitManager(surveyor).formatDistance(distance);
        Surveyor.getResultText(surveyor).setText(str);
        // An empty formatted string hides the result and shows the tip text instead, so exactly
        // one of the two is visible.
        if (str.length() > 0) {
            Surveyor.getResultText(surveyor).setVisibility(View.VISIBLE);
            surveyor.findViewById(R.id.tipText).setVisibility(View.GONE);
        } else {
            Surveyor.getResultText(surveyor).setVisibility(View.GONE);
            surveyor.findViewById(R.id.tipText).setVisibility(View.VISIBLE);
        }
        // The renderer scale is the inverse of the camera height. For example, a height of 2 gives a
        // scale of 0.5.
        Surveyor.getRenderer(surveyor).setScale(1.0f/Surveyor.getProjection(surveyor).getHeight());
    }
}
