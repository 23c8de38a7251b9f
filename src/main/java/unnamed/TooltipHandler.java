/*
 * Dismisses its tooltip for any message code, passing true to dismissInternal, then notifies the
 * tooltip's listener if one is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TooltipHandler extends Handler {
    final Tooltip tooltip;

    TooltipHandler(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void handleMessage(Message msg) {
        tooltip.dismissInternal(true);
        if (tooltip.listener != null) {
            tooltip.listener.onDismiss();
        }
    }
}
