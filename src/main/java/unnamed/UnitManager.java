package unnamed;

import android.content.Context;

import com.norvero.android.surveyor.R;

/**
 * Acting as a model, it manages two unit systems. Each system has tables for
 * distance, speed and time; the time table is shared by both systems.
 *
 */
public class UnitManager {

    /**
     * Units selection listener
     */
    private UnitListener internalListener;

    private UnitTableFactory tableFactory;

    /**
     * Name suffixes for distance.
     */
    static String[] distanceMetric, distanceImperial;
    /**
     * Name suffixes for speed
     */
    static String[] speedMetric, speedImperial;

    /**
     * Names of time units
     */
    static String[] timeUnits;

    /**
     * Array of systems. Systems cannot be added during runtime! Kept internal.
     */
    private UnitSystem[] systems;

    /**
     * ID of selected unit system
     */
    private int selected;

    /**
     * Object notified of changes, may be null
     */
    private RedrawListener listener;

    /**
     * Creates the unit model.
     */
    public UnitManager(Context ctx, UnitTableFactory factory) {
        // Created first so createTable can attach it to every table.
        internalListener = new UnitManagerListener(this);
        // init metric units
        distanceMetric = new String[]{
            ctx.getString(R.string.unitmgr_m_dis0),
            ctx.getString(R.string.unitmgr_m_dis1),
            ctx.getString(R.string.unitmgr_m_dis2),
            ctx.getString(R.string.unitmgr_m_dis3)
        };

        // These arrays are static, so each new UnitManager overwrites them for every instance.
        distanceImperial = new String[]{
            ctx.getString(R.string.unitmgr_i_dis0),
            ctx.getString(R.string.unitmgr_i_dis1),
            ctx.getString(R.string.unitmgr_i_dis2),
            ctx.getString(R.string.unitmgr_i_dis3)
        };

        // Seven time units, one table shared by both systems.
        timeUnits = new String[]{
            ctx.getString(R.string.unitmgr_u_time0),
            ctx.getString(R.string.unitmgr_u_time1),
            ctx.getString(R.string.unitmgr_u_time2),
            ctx.getString(R.string.unitmgr_u_time3),
            ctx.getString(R.string.unitmgr_u_time4),
            ctx.getString(R.string.unitmgr_u_time5),
            ctx.getString(R.string.unitmgr_u_time6)
        };

        speedMetric = new String[]{
            ctx.getString(R.string.unitmgr_m_spd0)
        };

        speedImperial = new String[]{
            ctx.getString(R.string.unitmgr_i_spd0)
        };

        // format result
        UnitValue.setSeparator(ctx.getString(R.string.format_result_ResultAnd));

        // Must be set before the createTable calls below, which use it.
        this.tableFactory = factory;


        // make unit systems
        systems = new UnitSystem[2];

        // share time units
        UnitTable sharedTable = createTable(timeUnits);

        // make metric
        UnitSystem metric = new UnitSystem(ctx.getString(R.string.unitmgr_metric_display));
        metric.setTable(0, createTable(distanceMetric));
        metric.setTable(1, createTable(speedMetric));
        // The same time table goes into both systems, so selection and enabled changes on time
        // apply to metric and imperial alike.
        metric.setTable(2, sharedTable);

        // The default distance unit is index 1 in metric and 2 in imperial, counted in resource
        // order.
        metric.getTable(0).setSelected(1);

        systems[0] = metric;

        // make imperial
        UnitSystem imperial = new UnitSystem(ctx.getString(R.string.unitmgr_imperial_display));
        imperial.setTable(0, createTable(distanceImperial));
        imperial.setTable(1, createTable(speedImperial));
        imperial.setTable(2, sharedTable);

        imperial.getTable(0).setSelected(2);

        systems[1] = imperial;
    }

    /**
     * Get a distance, speed, or other table
     *
     * @param sysIndex index of system
     * @param index index of table
     * @return UnitTable
     */
    public UnitTable getTable(int sysIndex, int index) {
        // Valid system indexes are 0 and 1, and valid table indexes are 0 to 2. Any other index
        // throws.
        return this.getSystem(sysIndex).getTable(index);
    }

    /**
     * Create a unit table
     *
     * @param units unit definition
     * @return unit table
     */
    UnitTable createTable(String[] units) {
        UnitTable table = tableFactory.createTable();
        // Units are parsed before the listener is attached.
        table.setUnits(units);
        table.setListener(this.internalListener);
        return table;
    }

    /**
     * Get a unit system from it index
     *
     * @param index index of system
     * @return
     */
    UnitSystem getSystem(int index) {
        return systems[index];
    }

    /**
     * Ease function to get a description of a distance
     *
     * @param amount value to format
     * @return
     */
    public String formatDistance(double amount) {
        // Table 0 is distance, taken from the currently selected system.
        UnitTable dist = this.getCurrentTable(0);
        return dist.convertFirst(amount).format();
    }

    /**
     * Notifies listeners
     */
    public void notifyChanged() {
        if(listener != null) {
            listener.onRedraw();
        }
    }

    /**
     * Selects a system by name
     *
     * @param label name of system
     */
    public void selectSystem(String label) {
        // Labels are matched against UnitSystem.NAMES, not display titles. An unknown label leaves
        // the selection unchanged, and a null label throws.
        for (int idx = 0; idx < UnitSystem.NAMES.length; idx++) {
            if (label.equals(UnitSystem.NAMES[idx])) {
                setSelected(idx);
            }
        }
    }

    public int getSelected() {
        return selected;
    }

    public UnitSystem findSystem(String name) {
        for (int idx = 0; idx < UnitSystem.NAMES.length; idx++) {
            if (name.equals(UnitSystem.NAMES[idx])) {
                return getSystem(idx);
            }
        }
        // Returns null when no name matches.
        return null;
    }

    public void setSelected(int newUnits) {
        // There is no range check, and listeners are notified even if the value is unchanged.
        this.selected = newUnits;
        notifyChanged();
    }

    /**
     * Get name of a unit system
     *
     * @param index
     * @return string
     */
    public String getSystemName(int index) {
        // Returns the fixed internal key, not the localized title.
        return UnitSystem.NAMES[index];
    }

    /**
     * Get full name of a system
     *
     * @param index index of system
     * @return full name
     */
    public CharSequence getSystemTitle(int index) {
        return getSystem(index).getTitle();
    }

    /**
     * Ease method to a unit table that gets the currently selected system
     * and the passed in table
     *
     * @param index index of unit table
     * @return unit table
     */
    public UnitTable getCurrentTable(int index) {
        return getTable(selected, index);
    }

    public void setListener(RedrawListener listener) {
        // Only one listener is held; setting another replaces it, and null silences redraws.
        this.listener = listener;
    }
}
