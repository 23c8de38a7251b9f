package unnamed;

import android.view.View;

/**
 * An interface which can be used to be notified about the state of a tooltip. This is used to
 * implement sequences of tooltips which cycle automatically through them.
 */
public interface TooltipCallback {
    /**
     * Called after the tooltip is shown.
     */
    void onShown();

    /**
     * Called after the tooltip is dismissed.
     */
    void onDismissed(View v);

    /**
     * Called when the tooltip is cancelled.
     */
    void onCancelled();
}
