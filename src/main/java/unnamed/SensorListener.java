package unnamed;

import android.hardware.SensorEventListener;

/**
 * A sensor listener that averages its samples; SensorRegistry registers one per sensor type.
 */
public interface SensorListener extends SensorEventListener {
    void setThreshold(float threshold);

    /**
     * The averager's threshold, the one that offsetAverager moves.
     */
    float getThreshold();

    void offsetAverager(float offset);

    /**
     * Copies the averaged sample into average.
     */
    void updateAverager(float[] average);

    boolean isReady();

    String describe();
}
