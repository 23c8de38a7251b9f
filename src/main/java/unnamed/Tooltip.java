package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Timer;

/**
 * A small popup with a text beside its anchor view, dismissed after its duration. The placement's
 * low bits are a Gravity: LEFT or RIGHT puts the tip on that side of the anchor, TOP or BOTTOM
 * lines it up with that edge; otherwise it is centred.
 */
public class Tooltip {
    final Handler handler = new TooltipHandler(this);

    /**
     * Tells the callback that the tip went away after its time.
     */
    final PopupWindow.OnDismissListener listener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (callback != null) {
                callback.onDismissed(anchor);
            }
        }
    };

    private View anchor;
    private String text;
    private long duration;
    private int placement;
    private TooltipCallback callback;
    private PopupWindow popup;
    private Timer timer;

    public Tooltip setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Tooltip setText(String text) {
        this.text = text;
        return this;
    }

    public Tooltip setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public Tooltip setPlacement(int placement) {
        this.placement = placement;
        return this;
    }

    public void setCallback(TooltipCallback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void show() {
        TextView view = new TextView(anchor.getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFF3B0);
        view.setPadding(8, 8, 8, 8);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        int x = at[0] + (anchor.getWidth() - w) / 2;
        int y = at[1] + (anchor.getHeight() - h) / 2;
        int gravity = placement & 0xFF;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            x = at[0] - w;
        } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            x = at[0] + anchor.getWidth();
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            y = at[1];
        } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            y = at[1] + anchor.getHeight() - h;
        }

        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        if (callback != null) {
            callback.onShown();
        }
        timer = new Timer();
        timer.schedule(new TooltipDismissTask(this), duration);
    }

    public void dismiss() {
        dismissInternal(false);
    }

    /**
     * timedOut is true when the tip's own time ran out; any other dismissal cancels it.
     */
    void dismissInternal(boolean timedOut) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        if (!timedOut && callback != null) {
            callback.onCancelled();
        }
    }
}
