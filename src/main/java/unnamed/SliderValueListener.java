package unnamed;

import com.norvero.android.surveyor.Surveyor;

/**
 * A reset pauses the surveyor. Each new value resumes it first, then applies the value as the camera height.
 */
public class SliderValueListener implements ValueListener {
    final Surveyor surveyor;

    public SliderValueListener(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void onReset() {
        Surveyor.pauseSurveyor(surveyor);
    }

    @Override
    public void onValue(float value) {
        Surveyor.resumeSurveyor(surveyor);
        Surveyor.getProjection(surveyor).setHeight(value);
    }
}
