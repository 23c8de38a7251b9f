package unnamed;

import android.view.View;

import java.util.Timer;

// Chains the tooltips of a sequence: advances after a tip has been shown
class ChainCallback implements TooltipCallback {
    final TooltipSequence sequence;

    ChainCallback(TooltipSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void onShown() {
        // Each shown tip gets a new Timer, because a cancelled one cannot schedule again.
        sequence.timer = new Timer();
        // After nextDelay, message 125 advances the sequence.
        sequence.timer.schedule(new ChainDelayTask(this), sequence.nextDelay);
    }

    @Override
    public void onDismissed(View anchor) {}

    @Override
    public void onCancelled() {}
}
