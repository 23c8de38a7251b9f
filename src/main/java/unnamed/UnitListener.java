package unnamed;

/**
 * Told when a unit table's enabled units change.
 */
public interface UnitListener {
    void onChanged();
}
