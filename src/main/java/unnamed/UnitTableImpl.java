package unnamed;

import android.util.SparseBooleanArray;

import java.util.ArrayList;

/**
 * Units and conversion logic.
 */
public class UnitTableImpl implements UnitTable {

    /**
     * Names of units
     */
    protected String[] singularNames, pluralNames;

    /**
     * Abbreviations of units
     */
    protected String[] abbreviations;

    /**
     * Each unit's factor, kept as a string
     */
    protected String[] factors;

    /**
     * Set of enabled units
     */
    protected SparseBooleanArray enabledUnits;

    private int selectedIndex = 0;

    /**
     * An object that listens for unit changes
     */
    private UnitListener listener;

    /**
     * Counts the number of digits in a number
     *
     * @param value number to count
     * @return number of digits in number
     */
    public static int digitCount(long value) {
        // The minus sign is counted, so -42 gives 3.
        return Long.toString(value).length();
    }

    /**
     * Counts the number of characters in the decimal form of an int.
     * @param index number to count
     * @return number of digits in number
     */
    public static int intDigitCount(int index) {
        // The minus sign is counted here as well.
        return Integer.toString(index).length();
    }

    /**
     * Returns the number of digits in a number. For whole numbers this is the
     * digit count of the number, otherwise the length of its decimal string
     * without the decimal point.
     *
     * @param amount number to count
     * @return the number of digits
     */
    public static int significantDigits(double amount) {
        // Whole numbers count their digits, so 20.0 gives 2. Otherwise the point is dropped, so
        // "20.5" gives 3. Values below 1e-3 or at least 1e7 print in exponent form, and the
        // exponent characters are counted too.
        if(Math.floor(amount) == amount) {
            return digitCount(Math.round(amount));
        }
        String s = Double.toString(amount);
        return s.length() - 1;
    }

    /**
     * Rounds a number to a set number of digits. Chooses whether to round the
     * way you would want 20.50000001 to be 20.5 or not, keeping at most two
     * decimal places.
     *
     * @param amount The number to round
     * @param sig Significant digit
     * @return number rounded to significant digit
     */
    static double roundSignificant(double amount, int sig) {
        // digits in the number's decimal form
        int digits = significantDigits(amount);
        // difference between the accepted number of digits and the actual
        int diff = sig - digitCount(Math.round(amount));
        // For 20.50000001 with sig 4: digits is 10 and diff is 4 - digitCount(21) = 2. The
        // multiplier is 100, so the result is round(2050.000001) / 100 = 20.5. The exponent is
        // capped at 2, so no more than two decimals remain.
        if ((digits > sig || diff > 2)) {
            int mult = (int) Math.pow(10, ((diff > 2) ? 2 : diff));
            double result = Math.round(amount * mult);
            result = result / mult;
            return result;
        }

        // Values with few digits and no more than two spare places are returned untouched.
        return amount;
    }

    @Override
    public int indexOf(double amount) {
        for (int idx = 0; idx < factors.length; idx++) {
            // Returns the first unit, in table order, that the amount exceeds twice over, so the
            // order of the factors decides the result.
            if (amount / getFactor(idx) > 2) {
                return idx;
            }
        }
        // by default, index 0
        return 0;
    }

    /**
     * Formats a digit-rounded numeric value
     *
     * @param value value to round
     * @param idx selected unit
     * @return formatted value
     */
    public UnitValue formatResult(double value, int idx) {
        // Expansion level 1 picks abbreviations. With shrink off the result is never null.
        return buildResult(value, idx, 1, false, false);
    }

    /**
     * Makes a result with value and unit
     *
     * @param amount amount to format
     * @param selected selected unit index
     * @param expansionLevel display mode, 0 for full names
     * @param shrink return null when the amount is less than one whole unit
     * @param wholeNumber use only the whole part of the amount
     * @return formatted value
     */
    public UnitValue buildResult(final double amount, final int selected,
            final int expansionLevel,
            boolean shrink, boolean wholeNumber) {
        // factor of this unit
        double unitAmount = Double.parseDouble(factors[selected]);
        // numeric part of result
        double exact = (amount / unitAmount);
        // floor rounds negative amounts down, so -0.5 gives -1.
        int whole = (int) Math.floor(exact);
        UnitValue resUnit = null;
        // With shrink on, an amount below one whole unit gives null so the caller moves on to the
        // next unit.
        if (!shrink || whole != 0) {
            resUnit = new UnitValue();

            // add unit part
            resUnit.unit = unitLabel(selected, expansionLevel, whole);
            resUnit.unitIndex = selected;

            // add value
            if (amount != 0) {

                if (wholeNumber) {
                    resUnit.number = Integer.toString(whole);
                    // Only the whole units are consumed, so collectUnits carries the remainder on
                    // to the next unit.
                    resUnit.value = unitAmount * whole;
                } else {
                    // get before rounding
                    double rem = exact;

                    // full count
                    int digits = intDigitCount(whole) + 2;
                    rem = roundSignificant(rem, digits);

                    // Whole results print without a trailing ".0".
                    if (rem == Math.floor(rem)) {
                        // integer
                        resUnit.number = Integer.toString((int) rem);
                    } else {
                        // decimal, round
                        resUnit.number = Double.toString(rem);
                    }
                    // The full amount is consumed, so later units see a remainder of zero and add
                    // nothing.
                    resUnit.value = amount;
                }

            }
        }
        return resUnit;
    }

    /**
     * Get the label, whether abbreviation, singular/plural, based on units
     * completed and display mode
     *
     * @param selected
     * @param displayMode
     * @param whole
     * @return
     */
    private String unitLabel(final int selected, final int displayMode, final int whole) {
        // Full names get a leading space and abbreviations none. The plural form is used only when
        // whole is above 1, so 0, 1 and negative values take the singular.
        if (displayMode == 0) {
            if (whole > 1) {
                return ' ' + pluralNames[selected];
            } else {
                return ' ' + singularNames[selected];
            }
        } else {
            return abbreviations[selected];
        }
    }

    @Override
    public SparseBooleanArray getEnabled() {
        // This is the live array; changes made by the caller alter this table.
        return enabledUnits;
    }

    @Override
    public void setSelected(int newIndex) {
        // There is no range check here; a bad index fails later in getFactor or formatResult.
        this.selectedIndex = newIndex;
    }

    @Override
    public void setListener(UnitListener listener) {
        this.listener = listener;
    }

    /**
     * Returns unit result
     *
     * @param remain remaining amount to format
     * @param start the index to start searching from
     * @param expansionLevel how many units are to be chained
     * @param augmented result to augment. causes function to recurse
     * @param shrink use only whole numbers of each unit
     * @return
     */
    private ArrayList<UnitValue> collectUnits(double remain, final int start,
            final int expansionLevel, ArrayList<UnitValue> augmented, boolean shrink) {
        ArrayList<UnitValue> result = augmented;
        // A negative amount is converted as its absolute value, and only the first entry gets the
        // "-" prefix.
        if (remain < 0) {
            result = collectUnits(-remain, start, expansionLevel, augmented, shrink);
            UnitValue firstValue = result.get(0);
            firstValue.prefix = "-";
        } else {
            UnitValue unitValue = null;
            // Disabled units are skipped, but the recursion still walks on. Every unit but the
            // last is built with shrink, so only the last can take a fractional amount.
            if (enabledUnits.get(start)) {
                unitValue = buildResult(remain, start, expansionLevel,
                        start < factors.length - 1, shrink);
                if (unitValue != null && !unitValue.isEmpty()) {
                    if (result == null) {
                        result = new ArrayList<UnitValue>();
                    }
                    result.add(unitValue);
                    // The amount this unit took is removed before the next unit sees it.
                    remain -= unitValue.value;
                }
            }
            // end case, finished last element of factors
            if (start != factors.length - 1) {
                // The recursion depth equals the number of units.
                result = collectUnits(remain, start + 1, expansionLevel, result, shrink);
            }
        }
        return result;
    }

    @Override
    public void setEnabled(SparseBooleanArray enabled) {
        // Null enables every unit. The count comes from singularNames, so unit data must be set
        // first.
        if (enabled == null) {
            this.enabledUnits = new SparseBooleanArray();
            for (int idx = 0; idx < singularNames.length; idx++) {
                this.enabledUnits.append(idx, true);
            }
        } else {
            // The caller's array is kept, not copied.
            this.enabledUnits = enabled;
        }

        // Listeners are notified for both branches.
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }

    @Override
    public void setUnits(String[] unitText) {
        String[] n = new String[unitText.length];
        String[] np = new String[unitText.length];
        String[] abbv = new String[unitText.length];
        String[] factor = new String[unitText.length];
        boolean[] enabled = new boolean[unitText.length];
        // split strings
        for (int idx = 0; idx < unitText.length; idx++) {
            // Expected format is "singular|plural|abbreviation|factor[|enabled]". The pipe is
            // escaped because split takes a regex. Fewer than four fields throws
            // ArrayIndexOutOfBoundsException.
            String[] values = unitText[idx].split("\\|");
            n[idx] = values[0];
            np[idx] = values[1];
            abbv[idx] = values[2];
            factor[idx] = values[3];
            // optional fifth field, 1 enables the unit
            if (values.length > 4) {
                // A non-numeric flag throws NumberFormatException. Any value other than 1 disables
                // the unit.
                enabled[idx] = Integer.parseInt(values[4]) == 1;
            } else {
                enabled[idx] = true;
            }
        }
        // Unlike setEnabled, this path does not notify the listener.
        setUnitData(n, np, abbv, factor, enabled);
    }

    /**
     * Defines units
     *
     * @param n full singular names
     * @param np full plural names
     * @param abbv abbreviations
     * @param m factors
     * @param enabled booleans for all of these
     */
    public void setUnitData(String[] n, String[] np, String[] abbv, String[] m, boolean[] enabled) {
        // All arrays are indexed by unit, so they must have the same length. They are kept by
        // reference.
        this.singularNames = n;
        this.pluralNames = np;
        this.abbreviations = abbv;
        this.factors = m;
        enabledUnits = new SparseBooleanArray();
        for (int idx = 0; idx < enabled.length; idx++) {
            enabledUnits.append(idx, enabled[idx]);
        }
    }

    @Override
    public double getFactor(int index) {
        // Parsed on every call; a non-numeric factor throws NumberFormatException.
        return Double.parseDouble(factors[index]);
    }

    /**
     * @return array of singular names
     */
    public String[] getSingularNames() {
        return singularNames;
    }

    @Override
    public UnitValue formatSelected(double amount) {
        return formatResult(amount, selectedIndex);
    }

    @Override
    public double getSelectedFactor() {
        return getFactor(selectedIndex);
    }

    @Override
    public UnitValue convertFirst(double amount) {
        // Starts at unit 0 with abbreviations and decimal values. The first enabled unit holding
        // at least one whole wins; otherwise the last unit takes the amount. A zero amount adds
        // nothing and gives EMPTY.
        ArrayList<UnitValue> col = collectUnits(amount, 0, 1, null, false);
        if (col == null || col.size() == 0) {
            return UnitValue.EMPTY;
        }
        return col.get(0);
    }

}
