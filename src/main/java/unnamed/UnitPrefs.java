/*
 * Reads and writes unit, phone altitude and first-run flags in the preferences held by
 * PreferenceStore. Unit choices are stored per unit system as a string with one '1' or '0' per
 * index.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.norvero.android.surveyor.R;

public class UnitPrefs extends PreferenceStore {

    public UnitPrefs(Context context) {
        super(context);
    }

    public SparseBooleanArray getUnitChoices(int unitSystem) {
        // Null when nothing was saved for this system. Example: "101" gives index 0 true, 1 false,
        // 2 true.
        String choices = preferences.getString("UnitChoices_"+unitSystem, null);
        if (choices == null) {
            return null;
        }

        SparseBooleanArray array = new SparseBooleanArray();
        for (int i=0; i<choices.length(); i++) {
            array.append(i, choices.charAt(i) == '1');
        }
        return array;
    }

    public void setPhoneAltitude(float val) {
        saveFloat("PhoneAltitude", val);
    }

    public void setUnitChoices(int unitSystem, SparseBooleanArray choices) {
        if (choices != null) {
            String prefs = "";
            // Reads keys 0 through size()-1, so the string matches the array only when its keys
            // are those contiguous indices; a null array saves nothing.
            for (int i=0; i<choices.size(); i++) {
                prefs += choices.get(i) ? '1' : '0';
            }
            saveString("UnitChoices_"+unitSystem, prefs);
        }
    }

    public int getUnitSystem() {
        Log.i("Surveyor", "unit default = "+Integer.parseInt(context.getString(R.string.unitDefault)));
        Log.i("Surveyor", "unit setting = "+preferences.getInt("UnitSystemID", Integer.parseInt(context.getString(R.string.unitDefault))));
        // The default comes from the unitDefault string resource parsed as an int.
        return preferences.getInt("UnitSystemID", Integer.parseInt(context.getString(R.string.unitDefault)));
    }

    public void setUnitSystem(int unitSystemID) {
        Log.i("Surveyor", "save unit system "+unitSystemID);
        saveInt("UnitSystemID", unitSystemID);
    }

    public float getPhoneAltitude() {
        return preferences.getFloat("PhoneAltitude", 1.6F);
    }

    public boolean updateReadGuideVersion(int version) {
        int lastReadGuide = getReadGuideVersion();
        // Example: stored 0 and version 3 saves 3 and returns true; a second call with 3 returns
        // false.
        if (lastReadGuide != version) {
            saveInt("ReadGuideVersion", version);
        }
        return lastReadGuide != version;
    }

    public int getReadGuideVersion() {
        return preferences.getInt("ReadGuideVersion", 0);
    }

    public int getReadOnlineHelp() {
        return preferences.getInt("ReadOnlineHelp", 0);
    }

    public boolean markOnlineHelpRead() {
        // Returns the earlier state: false on the first call, which also records the read, and
        // true afterwards.
        boolean readOnlineHelp = getReadOnlineHelp() != 0;
        if (!readOnlineHelp) {
            saveInt("ReadOnlineHelp", 1);
        }
        return readOnlineHelp;
    }
}
