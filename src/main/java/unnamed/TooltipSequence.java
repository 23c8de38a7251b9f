package unnamed;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;

/**
 * This class represents a sequence of tooltips, which consecutively are shown based on timing.
 */
public class TooltipSequence {
    private TooltipCallback callback = new ChainCallback(this);

    Handler handler = new SequenceHandler(this);
    private ArrayList<Tooltip> tooltips = new ArrayList<Tooltip>();
    int index = 0;
    private int loopCount = 0;
    private long initialDelay;
    long nextDelay;
    private int repeatCount;
    Timer timer;

    private SequenceListener listener;

    /** @param initialDelay How much should the sequence wait to show first tip from the start
     *  @param nextDelay How much should the sequence wait to show next tip after a tip
     *                   has been shown? */
    public TooltipSequence(long initialDelay, long nextDelay) {
        this.initialDelay = initialDelay;
        this.nextDelay = nextDelay;
    }

    public Tooltip createTooltip(View target, String text, long duration) {
        Tooltip tip = new Tooltip()
                .setAnchor(target)
                .setText(text)
                .setDuration(duration);
        return addTooltip(tip);
    }

    public Tooltip addTooltip(Tooltip t) {
        // A zero duration is replaced by 2000 ms.
        if (t.getDuration() == 0) {
            t.setDuration(2000);
        }
        t.setCallback(callback);
        tooltips.add(t);
        return t;
    }

    public void stop() {
        // A cancelled Timer cannot schedule again, so the reference is dropped.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;

        // Empty check first; get(index) would throw on an empty list.
        if (!tooltips.isEmpty() && tooltips.get(index).isShowing()) {
            tooltips.get(index).dismissInternal(false);
        }
    }

    public void start(int loopCount) {
        Log.i("tooltip", "start loop");
        if (timer != null) {
            timer.cancel();
        }

        // With a delay, the timer task posts message 126, which shows the tip at the current
        // index.
        if (initialDelay > 0) {
            timer = new Timer();
            timer.schedule(new SequenceStepTask(this), initialDelay);
        } else {
            showAt(index);
        }
        repeatCount = loopCount;
    }

    public void setListener(SequenceListener l) {
        listener = l;
    }

    // Called once "nextDelay"ms have passed after a tip was shown: moves on to the next tip,
    // or finishes the sequence when all loops are done.
    protected void advance() {
        Log.i("tooltip", "proceed");
        loopCount++;
        // loopCount counts advances, so 3 tips with loop count 2 show six tips before onFinished.
        if (loopCount < tooltips.size() * repeatCount) {
            showNext();
        } else {
            if (listener != null) {
                listener.onFinished();
            }
        }
    }

    public void showAt(int i) {
        // Nothing to show; index stays untouched.
        if (tooltips.size() == 0) {
            return;
        }

        // Only one tip of the sequence is visible at a time.
        if (tooltips.get(index).isShowing()) {
            tooltips.get(index).dismiss();
        }

        // Out-of-range indices wrap: past the end goes to 0, below 0 to the last tip.
        if (i >= tooltips.size()) {
            index = 0;
        } else if (i < 0) {
            index = tooltips.size()-1;
        } else {
            index = i;
        }
        Log.i("tooltip", "goto " + index);

        tooltips.get(index).show();
        if (listener != null) {
            listener.onStepShown(index, tooltips.size(), true);
        }
    }

    public void showNext() {
        showAt(index+1);
    }

    public void showPrevious() {
        showAt(index-1);
    }

    public void reset() {
        index = 0;
        loopCount = 0;
    }
}
