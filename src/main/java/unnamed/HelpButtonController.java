package unnamed;

import android.view.View;

/**
 * The help button plays the help tips from the first.
 */
public class HelpButtonController implements View.OnClickListener {
    private final View button;
    private final TooltipSequence tips;

    public HelpButtonController(View button, TooltipSequence tips) {
        this.button = button;
        this.tips = tips;
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        play();
    }

    /**
     * Shows the button and plays the tips once.
     */
    public void show() {
        button.setVisibility(View.VISIBLE);
        play();
    }

    /**
     * Stops the tips and hides a shown one.
     */
    public void dismiss() {
        tips.stop();
    }

    private void play() {
        tips.stop();
        tips.reset();
        tips.start(1);
    }
}
