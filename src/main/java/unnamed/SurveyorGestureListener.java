package unnamed;

import com.norvero.android.surveyor.Surveyor;

/**
 * A reset pauses the surveyor. Each new value resumes it first, then applies the value as the camera height.
 */
public class SurveyorGestureListener implements ValueListener {
    final Surveyor surveyor;

    public SurveyorGestureListener(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void onReset() {
        Surveyor.pauseSurveyor(surveyor);
    }

    @Override
    public void onValue(float value) {
        Surveyor.resumeSurveyor(surveyor);
        Surveyor.getViewModel(surveyor).setHeight(value);
    }
}
