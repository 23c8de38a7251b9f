package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Saves preferences
 */
public class PreferenceStore {
	
	protected SharedPreferences preferences;
	protected Context context;
	
	/**
	 * Creates a new preference store
	 * @param ctx context
	 */
	public PreferenceStore(Context ctx) {
		this.context = ctx;
		// Subclasses read and write through this default preferences file, which is shared with
		// the rest of the app.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * Saves a preference
	 * @param id id of the preference
	 * @param val value
	 */
	protected void saveFloat(String id, float val) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putFloat(id, val);
		// commit() writes synchronously, so the value is on disk before the method returns.
		editor.commit();		
	}
	
	/**
	 * Saves a preference
	 * @param id id
	 * @param val value
	 */
	protected void saveInt(String id, int val) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(id, val);
		editor.commit();		
	}
	
	/**
	 * Saves a preference
	 * @param id id
	 * @param val value
	 */
	protected void saveString(String id, String val) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(id, val);
		editor.commit();		
	}	
	
	/**
	 * Increments the stored run counter
	 * @return the count before incrementing
	 */
	public int incrementRunCount() {
		// On the first run this reads 0, so the first call returns 0 and stores 1.
		int count = this.preferences.getInt("AppRunCounter", 0);
		this.saveInt("AppRunCounter", count + 1);
		return count;
	}

}
