package unnamed;

/**
 * A unit system with a table for each measure
 *
 */
public class UnitSystem {

    /**
     * Names of the unit systems
     */
    public static final String[] NAMES = new String[]{
        "metric",
        "imperial"
    };

    /**
     * Array of measurements. Distance, speed, time
     */
    private UnitTable[] tables;

    /**
     * Full description of system
     */
    private String title;

    /**
     * Creates and initializes measurements
     */
    UnitSystem(String label) {
        // Slots are 0 distance, 1 speed and 2 time, all null until setTable is called.
        tables = new UnitTable[3];
        title = label;
    }

    /**
     * Get a dimension by index
     *
     * @param index index
     * @return
     */
    public UnitTable getTable(int index) {
        // An index outside 0 to 2 throws.
        return tables[index];
    }

    /**
     * Get the system's full description
     *
     * @return
     */
    public CharSequence getTitle() {
        return title;
    }

    public void setTable(int index, UnitTable dimension) {
        // One table may be placed in several systems; UnitManager shares the time table this way.
        this.tables[index] = dimension;
    }
}
