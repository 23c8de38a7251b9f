package unnamed;

import com.norvero.android.surveyor.R;
import com.norvero.android.surveyor.Surveyor;
import com.norvero.android.surveyor.ui.HeightSlider;

/**
 * Applies the new height as the slider zoom; the second value is ignored.
 */
public class HeightSliderListener implements HeightSliderCallback {
    final Surveyor surveyor;

    public HeightSliderListener(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void onHeightChanged(float height, float extra) {
        ((HeightSlider)surveyor.findViewById(R.id.heightSlider)).setZoom(height);
    }
}
