package unnamed;

/**
 * A value applied to a unit.
 *
 */
public class UnitValue {

    /**
     * Empty result. Singleton
     */
    public static final UnitValue EMPTY = new UnitValue();

    /**
     * Unit text
     */
    public String unit = "";
    /**
     * Numeric value
     */
    public String number;

    /**
     * Numeric conversion
     */
    public double value;

    /**
     * Unit's index
     */
    public int unitIndex;

    /**
     * Character preceeding. a minus sign or blank
     */
    public String prefix = "";

    /**
     * The connecting word. Usually "and"
     */
    private static String separator = " and";

    /**
     * Static, so one setting applies to every value; UnitManager sets it from a string resource.
     */
    public static void setSeparator(String s) {
        separator = s;
    }

    public boolean isEmpty() {
        // Only a null number counts as empty. buildResult leaves it null for a zero amount.
        return number == null;
    }

    public String format() {
        if (isEmpty()) {
            // An empty value shows just the prefix and unit text.
            return prefix + unit;
        }
        return prefix + number + unit;
    }

}
