/*
 * Supplies a new, empty UnitTableImpl for each createTable call.
 */
package unnamed;

public class UnitTableFactoryImpl implements UnitTableFactory {

    @Override
    public UnitTable createTable() {
        return new UnitTableImpl();
    }

}
