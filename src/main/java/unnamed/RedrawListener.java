package unnamed;

/**
 * Told by UnitManager when the unit selection changes and the shown values must be redrawn.
 */
public interface RedrawListener {
    void onRedraw();
}
