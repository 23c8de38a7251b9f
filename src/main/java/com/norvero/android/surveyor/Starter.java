/*
 * Routes the app's start: as task root it checks the device sensors, then shows a requirements
 * message, the guide or the surveyor screen. The static open methods log and start Guide,
 * AboutDialog, FAQ or Surveyor by explicit intent.
 */
package com.norvero.android.surveyor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.norvero.android.surveyor.guide.FAQ;
import com.norvero.android.surveyor.guide.Guide;

import unnamed.AlertActivity;

public class Starter extends AlertActivity
{		
	public static void openGuide(Context c)
	{
		Log.i("Surveyor", "open guide");
	    Intent i = new Intent(c, Guide.class);
	    c.startActivity(i);			
	}
	
	public static void openAbout(Surveyor s)
	{
		Log.i("Surveyor", "open about");
	    Intent i = new Intent(s, AboutDialog.class);
		s.startActivity(i);					
	}
	
	public static void openFaq(Context c)
	{
		Log.i("Surveyor", "open faq");
	    Intent i = new Intent(c, FAQ.class);
	    c.startActivity(i);				
	}
	
	public static void openSurveyor(Context c)
	{
		Log.i("Surveyor", "open surveyor");
	    Intent i = new Intent(c, Surveyor.class);
	    c.startActivity(i);				
	}
	
	protected SurveyorApp getSurveyorApp()
	{
		return (SurveyorApp)getApplication();
	}    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		Log.i("Surveyor", "create starter ");
		
		// A Starter created inside an existing task routes nowhere.
		if(isTaskRoot())
		{
			String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			Log.i("Surveyor", android_id == null ? "null" : android_id);
			setTitle(getSurveyorApp().getVersionLabel());
			// The sensor check runs only when an Android ID is available; with a null ID the guide
			// or surveyor path is taken even when hasAllSensors is false.
			if(android_id != null && !getSurveyorApp().getSensorRegistry().hasAllSensors())
			{
				showMessage(getString(R.string.requirementsNotMet), 
						getString(R.string.requirementsNotMetMsg), getString(R.string.ok));
			}
			else if(getSurveyorApp().isFirstRun() || getSurveyorApp().isTipsPending())
			{
				// Clears only the in-memory first-run flag; tipsPending stays set until
				// clearTipsPending is called.
				getSurveyorApp().markNotFirstRun();
				openGuide(this);
			}
			else
			{
				openSurveyor(this);
			}
		}
    }
    
    @Override
    protected void onStop()
    {
        // Finishing on stop keeps this routing screen out of the back stack behind the screen it
        // opened.
        if (!isFinishing())
        {
            finish();
        }        
    	super.onStop();
    }
}
