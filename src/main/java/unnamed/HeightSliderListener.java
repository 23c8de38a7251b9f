package unnamed;

import com.norvero.android.surveyor.R;
import com.norvero.android.surveyor.Surveyor;
import com.norvero.android.surveyor.ui.HeightSlider;

/**
 * Shows the new height on the slider; the field of view is ignored.
 */
public class HeightSliderListener implements HeightSliderCallback {
    final Surveyor surveyor;

    public HeightSliderListener(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void onHeightChanged(float height, float fov) {
        ((HeightSlider)surveyor.findViewById(R.id.heightSlider)).setCameraHeight(height);
    }
}
