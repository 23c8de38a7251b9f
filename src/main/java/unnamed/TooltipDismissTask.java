/*
 * Posts message 0 to the tooltip's handler, which dismisses the tooltip on its own thread.
 */
package unnamed;

import java.util.TimerTask;

class TooltipDismissTask extends TimerTask {
    final Tooltip tooltip;

    TooltipDismissTask(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void run() {
        tooltip.handler.sendEmptyMessage(0);
    }
}
