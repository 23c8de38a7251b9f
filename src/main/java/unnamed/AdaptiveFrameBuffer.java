package unnamed;

/**
 * A circular buffer where every value is a float and a frame with n values.
 *
 */
public class AdaptiveFrameBuffer {

    /**
     * Largest frame distance seen since the threshold was set
     */
    private float peak = 0;

    /**
     * Frame buffer
     */
    private float[] buffer;
    /**
     * Frame length
     */
    private int frameLength;

    /**
     * Buffer size
     */
    private int windowSize;

    /**
     * Slot the next frame is written to.
     */
    private int head = 0;

    /**
     * Number of elements in the buffer
     */
    private int count = 0;
    private float[] average;
    private boolean computed;

    private float threshold;

    public AdaptiveFrameBuffer(int windowSize, int frameLength, float threshold) {
        this.windowSize = windowSize;
        this.setThreshold(threshold);
        this.frameLength = frameLength;
        // Frames lie back to back; frame i starts at i * frameLength.
        buffer = new float[this.windowSize * this.frameLength];
        average = new float[this.frameLength];
        reset();
    }

    /**
     * gets the sum of absolute squares of the difference between frame
     *
     * @param one one frame
     * @param oneIndex
     * @param other other frame
     * @return sum of square energies of point difference
     */
    private float frameDistance(float[] one, int oneIndex, float[] other, int otherIndex) {
        // Allocates a scratch array on every call.
        float[] dif = new float[frameLength];
        for (int idx = 0; idx < frameLength; idx++) {
            dif[idx] = other[otherIndex + idx] - one[oneIndex + idx];
        }
        return energy(dif, 0);
    }

    /**
     * Get energy of a frame. sum off squares
     *
     * @param values
     * @return
     */
    private float energy(float[] values, int offset) {
        float f = 0;
        // Sums frameLength values starting at offset.
        for (int idx = offset; idx < frameLength + offset; idx++) {
            f += values[idx] * values[idx];
        }
        return f;
    }

    /**
     * push a frame to the buffer
     *
     * @param points
     */
    private void pushFrame(float[] points) {
        // insert point
        for (int idx = 0; idx < frameLength; idx++) {
            buffer[head * frameLength + idx] = points[idx];
        }
        // While filling, head follows count. Once full, head wraps around and overwrites the
        // oldest frame.
        if (count < windowSize) {
            count++;
            head = count;
        } else {
            head++;
        }
        // wrap around
        if (head >= windowSize) {
            head = 0;
        }
    }

    /**
     * Updates the average
     */
    private void computeAverage() {
        computed = true;
        float[] avgArr = new float[frameLength];
        for (int idx = 0; idx < frameLength; idx++) {
            avgArr[idx] = 0;
        }

        // With count 0 this divides 0 by 0 and gives NaN, so for the first frame every comparison
        // in addFrameAt is false.
        for (int idx = 0; idx < count; idx++) {
            for (int jdx = 0; jdx < frameLength; jdx++) {
                avgArr[jdx] += buffer[idx * frameLength + jdx];
            }
        }
        for (int idx = 0; idx < frameLength; idx++) {
            average[idx] = avgArr[idx] / count;
        }
    }

    private void markStale() {
        this.computed = false;
    }

    public float getThreshold() {
        return threshold;
    }

    public void setThreshold(float t) {
        this.threshold = t;
        // Changing the threshold also restarts peak tracking.
        this.peak = 0;
    }

    public void addFrame(float[] values) {
        addFrameAt(values, 0);
    }

    public void addFrameAt(float[] values, int offset) {
        // Frames with fewer than frameLength values after offset are ignored.
        if (values.length - offset >= frameLength) {
            // Distance is measured against the average before this frame is added.
            float dif = frameDistance(getAverage(), 0, values, offset);

            if (dif > peak) {
                this.peak = dif;
            }
            // Needs more than five frames. With 9 frames, (int)(9 * 0.33) = 2 are dropped; with 6
            // or 7, the buffer is cut back to 5.
            if (dif > threshold && count > 5) {
                if (count > 7) {
                    discardOldest((int) (count * 0.33));
                } else {
                    discardOldest(count - 5);
                }
            }
            pushFrame(values);
            // The average is recomputed lazily on the next read.
            markStale();
        }
    }

    /**
     * Discards data points
     *
     * @param discardCount number of points to delete in order of time. older
     * points are removed
     */
    public void discardOldest(int discardCount) {
        if (discardCount == 0) {
            return;
        }
        // must reset
        if (discardCount >= count) {
            // Dropping every frame is the same as a reset.
            reset();
        } else {
            float[] newBuffer = new float[windowSize * frameLength];

            // dest count = orig count - discard
            int keepCount = count - discardCount;
            int idx = 0, sourceIdx = 0;
            while (idx < keepCount) {
                for (int jdx = 0; jdx < frameLength; jdx++) {
                    // Keeps the newest keepCount frames in time order from slot 0. With count 5,
                    // head 5 and discard 2, slots 2, 3 and 4 move to 0, 1 and 2. Negative indexes
                    // wrap by count.
                    sourceIdx = head - keepCount + idx;
                    while (sourceIdx < 0) {
                        sourceIdx += count;
                    }
                    newBuffer[idx * frameLength + jdx] = buffer[sourceIdx * frameLength + jdx];
                }
                idx++;
            }
            buffer = newBuffer;
            count = keepCount;
            // The kept frames are packed from 0, so the next write goes right after them.
            head = count;
            markStale();
        }
    }

    public float[] getAverage() {
        if (!computed) {
            computeAverage();
        }
        // Returns the internal array; use copyAverage for a separate copy.
        return average;
    }

    /**
     * arr must hold at least frameLength values.
     */
    public void copyAverage(float[] arr) {
        if (!computed) {
            computeAverage();
        }
        for (int idx = 0; idx < frameLength; idx++) {
            arr[idx] = average[idx];
        }
    }

    /**
     * Old data stays in place; only the first count frames are ever read. Peak is kept.
     */
    public void reset() {
        this.count = 0;
        this.head = 0;
        this.markStale();
    }

    public float getPeak() {
        return peak;
    }

    public int getCount() {
        return count;
    }
}
