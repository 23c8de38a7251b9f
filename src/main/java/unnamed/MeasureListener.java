package unnamed;

/**
 * Callbacks from MeasureTool for rejected taps and for each distance update.
 */
public interface MeasureListener {
    void onInvalidPoint();

    void onDistanceChanged(float distance, int segmentCount);
}
