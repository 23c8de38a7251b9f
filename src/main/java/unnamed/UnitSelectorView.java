/*
 * Builds a vertical layout with a radio group of unit systems above a list of check boxes for the
 * current table's units. Nothing is filled in until setUnitManager runs, which also attaches the
 * radio listener. Choosing a system stores it in the manager and rebuilds the check boxes. Ticking
 * a box writes that unit's enabled flag back into the current table.
 */
package unnamed;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Picks the unit system and, as check boxes, the distance units of the selected system.
 */
public class UnitSelectorView extends LinearLayout implements RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {
    private final RadioGroup systems;
    private final LinearLayout units;
    private UnitManager manager;

    public UnitSelectorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        systems = new RadioGroup(context);
        units = new LinearLayout(context);
        units.setOrientation(VERTICAL);
        addView(systems);
        addView(units);
    }

    public void setUnitManager(UnitManager manager) {
        this.manager = manager;
        for (int idx = 0; idx < UnitSystem.NAMES.length; idx++) {
            RadioButton button = new RadioButton(getContext());
            // Ids 1 and 2 stand for systems 0 and 1.
            button.setId(idx + 1);
            button.setText(manager.getSystemTitle(idx));
            systems.addView(button);
        }
        // The listener is attached only after check, so selecting the stored system here does not
        // call setSelected.
        systems.check(manager.getSelected() + 1);
        systems.setOnCheckedChangeListener(this);
        showUnits();
    }

    private void showUnits() {
        // Old boxes are removed first, so switching systems does not stack one list on another.
        units.removeAllViews();
        UnitTable table = manager.getCurrentTable(0);
        // The cast requires the current table to be a UnitTableImpl.
        String[] names = ((UnitTableImpl) table).getSingularNames();
        for (int idx = 0; idx < names.length; idx++) {
            CheckBox box = new CheckBox(getContext());
            box.setText(names[idx]);
            box.setChecked(table.getEnabled().get(idx));
            // The tag keeps the unit's index, so the single shared listener knows which entry to
            // change; the box is checked before its listener is set, so that does not write back.
            box.setTag(idx);
            box.setOnCheckedChangeListener(this);
            units.addView(box);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio id minus one gives back the system index.
        manager.setSelected(checkedId - 1);
        showUnits();
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean checked) {
        UnitTable table = manager.getCurrentTable(0);
        SparseBooleanArray enabled = table.getEnabled();
        // Only the clicked unit's entry is changed, and the whole array is then passed back
        // through setEnabled.
        enabled.put((Integer) box.getTag(), checked);
        table.setEnabled(enabled);
    }
}
