/*
 * Operations of one measure's unit table: picking a unit for an amount, enabling and selecting
 * units, reading factors, and formatting amounts as UnitValue results.
 */
package unnamed;

import android.util.SparseBooleanArray;

/**
 * A table of units for one measure.
 *
 */
public interface UnitTable {

    int indexOf(double amount);

    SparseBooleanArray getEnabled();

    void setSelected(int newIndex);

    void setListener(UnitListener listener);

    void setEnabled(SparseBooleanArray enabled);

    void setUnits(String[] strings);

    double getFactor(int index);

    double getSelectedFactor();

    UnitValue convertFirst(double val);

    UnitValue formatSelected(double val);
    
}
