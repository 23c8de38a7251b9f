/*
 * On each redraw, pushes the current distance to MeasureTool's listener again and invalidates the
 * height slider so it repaints.
 */
package unnamed;

import com.norvero.android.surveyor.R;
import com.norvero.android.surveyor.Surveyor;

public class SliderRedrawListener implements RedrawListener {
    final Surveyor surveyor;

    public SliderRedrawListener(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    @Override
    public void onRedraw() {
        MeasureTool.getInstance().notifyDistanceChanged();
        surveyor.findViewById(R.id.heightSlider).invalidate();
    }
}
