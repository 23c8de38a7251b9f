/*
 * Sensor listener that optionally detects shakes on the first reading value and, separately,
 * averages every reading in an AdaptiveFrameBuffer. The long constructor first counts events over
 * a time window and sizes the averager from that count; the int constructor builds the averager at
 * once. Subclasses react through onTimestamp and onShakeDetected, and all readings are dropped
 * while SensorRegistry is paused.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.util.Log;

public class ShakeDetector implements SensorListener {
    /**
     * Shake threshold on values[0]; 0 turns shake detection off.
     */
    private float threshold;
    private long countWindowNanos;
    private int eventCount;
    private AdaptiveFrameBuffer averager;
    /**
     * 0 marks that the counting window has not started yet.
     */
    private long countStartNanos=0;
    private float sensitivity;
    private int shakeCount;
    private long lastShakeNanos;
    private boolean shakeLatched;
    /**
     * Set after each averaged frame and cleared when updateAverager copies the average out.
     */
    private boolean ready=false;

    public ShakeDetector(long countWindowNanos, float sensitivity) {
        eventCount = 0;
        this.countWindowNanos = countWindowNanos;
        this.sensitivity = sensitivity;
    }

    public ShakeDetector(int windowSize, float sensitivity) {
        initAverager(windowSize, sensitivity);
        threshold = 0; // no shake detection
        lastShakeNanos = 0;
    }

    @Override
    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    protected void initAverager(int windowSize, float sensitivity) {
        averager = new AdaptiveFrameBuffer(windowSize, 3, sensitivity);
    }

    public void onTimestamp(long timestamp) {
        // receives new tick only after first count window
    }

    @Override
    public void updateAverager(float[] average) {
        averager.copyAverage(average);
        ready = false;
    }

    public void onShakeDetected() {
    }

    @Override
    public float getThreshold() {
        return averager.getThreshold();
    }

    @Override
    public void offsetAverager(float offset) {
        averager.setThreshold(averager.getThreshold()+offset);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String describe() {
        return averager.getCount()+" "+averager.getThreshold()+" "+averager.getPeak();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (SensorRegistry.isPaused()) {
            return;
        }
        // member variable threshold holds shake threshold
        if (threshold != 0) {
            float x = event.values[0];
            boolean shake = x > threshold;
            // Only a rising edge counts. The latch is cleared by the next sample at or below the
            // threshold.
            if (shake && !shakeLatched) {
                Log.i("Surveyor", "shake "+shakeCount+" "+x+" "+(event.timestamp-lastShakeNanos));
                // Rising edges less than 200 ms apart build a run; the fourth such edge in a row
                // fires onShakeDetected, since the first edge resets the count to 0 and the count
                // must exceed 2.
                if (event.timestamp - lastShakeNanos < 200000000L) {
                    shakeCount++;
                    if (shakeCount > 2) {
                        onShakeDetected();
                        shakeCount = 0;
                    }
                } else {
                    shakeCount = 0;
                }
                lastShakeNanos = event.timestamp;
                shakeLatched = true;
            } else {
                shakeLatched = shake;
            }
        } else {
            shakeLatched = false;
        }

        if (averager == null) {
            eventCount++;
            if (countStartNanos == 0) {
                countStartNanos = event.timestamp;
            }
            // Example: with a 1 s window and events every 20 ms, the event 1.02 s after the first
            // is the 52nd and ends counting, giving an averager window of 52 frames.
            if (event.timestamp - countStartNanos > countWindowNanos && eventCount > 0) {
                Log.i("", countWindowNanos+" "+event.timestamp+" "+countStartNanos);
                Log.i("", "counting phase ended "+eventCount);
                initAverager(eventCount, sensitivity);
            }
        }
        else {
            averager.addFrame(event.values);
            ready = true;
            if (!SensorRegistry.isPaused()) {
                onTimestamp(event.timestamp);
            }
        }
    }
}
