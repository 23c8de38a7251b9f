package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Makes the field-of-view button adjust the field of view: dragging up on it widens the view by a
 * tenth of a degree a pixel, dragging down narrows it.
 */
public class FovTouchListener implements View.OnTouchListener {
    private float lastY;

    public FovTouchListener(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.setPressed(true);
            break;
        case MotionEvent.ACTION_MOVE:
            ProjectionService.getInstance().adjustFov((lastY - event.getY()) * 0.1f);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            v.setPressed(false);
            break;
        }
        lastY = event.getY();
        return true;
    }
}
