/*
 * Shows a unit selector bound to the app's shared UnitManager and, while open, routes MeasureTool
 * results to UnitSettingListener; Surveyor takes that listener back in its onResume.
 */
package com.norvero.android.surveyor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.CloseClickListener;
import unnamed.MeasureTool;
import unnamed.UnitSelectorView;
import unnamed.UnitSettingListener;

public class UnitSetting extends Activity
{
	public SurveyorApp getSurveyorApp()
	{
		return (SurveyorApp)getApplication();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_setting);
        
        UnitSelectorView u = new UnitSelectorView(this);
        u.setUnitManager(getSurveyorApp().getUnitManager());        
        
        LinearLayout layout = (LinearLayout)findViewById(R.id.root);
        layout.addView(u);
        
        MeasureTool.getInstance().setListener(new UnitSettingListener(this));
        ((Button)findViewById(R.id.okBtn)).setOnClickListener(new CloseClickListener(this));
	}	
	
    @Override
    protected void onStop()
    {
    	super.onStop();
    	// Finishes on stop, so the screen is rebuilt each time it opens.
    	finish();
    }
}
