/*
 * Shows the device's Build fields, each as one "name:value" text row, in a list view built in code
 * instead of from a layout.
 */
package unnamed;

import android.app.ListActivity;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class DeviceInfoActivity extends ListActivity {
	
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.listView = new ListView(this);
		// ListActivity finds its list by the id android.R.id.list, so the view created in code
		// must carry that id.
		this.listView.setId(android.R.id.list);
		this.setContentView(this.listView);
		// Each added string becomes one row, shown in the text1 view of the platform's single-line
		// list item layout.
		ArrayAdapter<String> adapt = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1); 
		adapt.add("Build.BOARD:" + Build.BOARD);
		adapt.add("Build.BRAND:" + Build.BRAND);
		adapt.add("Build.CPU_ABI:" + Build.CPU_ABI);
		adapt.add("Build.DEVICE:" + Build.DEVICE);
		adapt.add("Build.DISPLAY:" + Build.DISPLAY);
		adapt.add("Build.FINGERPRINT:" + Build.FINGERPRINT);
		adapt.add("Build.HOST:" + Build.HOST);
		adapt.add("Build.ID:" + Build.ID);
		adapt.add("Build.MANUFACTURER:" + Build.MANUFACTURER);
		adapt.add("Build.MODEL:" + Build.MODEL);
		adapt.add("Build.PRODUCT:" + Build.PRODUCT);
		adapt.add("Build.TAGS:" + Build.TAGS);
		adapt.add("Build.TYPE:" + Build.TYPE);
		adapt.add("Build.USER:" + Build.USER);
		adapt.add("Build.VERSION.CODENAME:" + Build.VERSION.CODENAME);
		adapt.add("Build.VERSION.INCREMENTAL:" + Build.VERSION.INCREMENTAL);
		adapt.add("Build.VERSION.RELEASE:" + Build.VERSION.RELEASE);
		// SDK holds the API level as a string, while SDK_INT on the next row gives the same level
		// as an int.
		adapt.add("Build.VERSION.SDK:" + Build.VERSION.SDK);
		adapt.add("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
		this.listView.setAdapter(adapt);
		super.onCreate(savedInstanceState);
	}

}
