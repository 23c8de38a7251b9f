package unnamed;

/**
 * Told by ProjectionService when the camera height changes.
 */
public interface HeightSliderCallback {
    void onHeightChanged(float height, float fov);
}
