package unnamed;

/**
 * Creates unit table
 */
public interface UnitTableFactory {

    /**
     * Must return a new table each call; UnitManager fills it and attaches a listener.
     */
    UnitTable createTable();

}
