/*
 * Shows a two-tab about screen with the app's version label and build number, plus buttons to
 * search the store for more apps or to close. The store fallback and the back key both lead to the
 * surveyor screen through Starter.openSurveyor, and each path finishes this activity afterwards.
 */
package com.norvero.android.surveyor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TabHost;
import android.widget.TextView;

import unnamed.FinishAboutListener;

public class AboutDialog extends Activity
{        
	private SurveyorApp getSurveyorApp()
	{
		return (SurveyorApp)getApplication();
	}
	
	private void addTab(TabHost tabHost, String tag, int label, int content)
	{
        // Each tab's content is a child view id, so the about layout must already contain the
        // views named by content.
        tabHost.addTab(tabHost.newTabSpec(tag)
                .setIndicator(getString(label))
                .setContent(content));		
	}
	
    public static void launchMarket(AboutDialog a)
    {    	
    	a.openMarketSearch();
    }    
    
    private void openMarketSearch()
    {
    	// Searches the store by publisher through the market: scheme. Without an installed app
    	// that handles that scheme, the surveyor screen opens instead.
    	Uri uri = Uri.parse("market://search?q=pub:\"Example Apps\"");
    	try {
    		startActivity(new Intent(Intent.ACTION_VIEW, uri));
    	} catch (ActivityNotFoundException e) {
    		Starter.openSurveyor(this);
    	}
    }    
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.about);
        
        TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
        // setup() must run before addTab because this TabHost comes from a layout, not from a
        // TabActivity.
        tabHost.setup();

        addTab(tabHost, "tab_about", R.string.about_title, R.id.tab_about);
        addTab(tabHost, "tab_whats_new", R.string.whats_new_title, R.id.tab_new);
        
        TextView t = (TextView)findViewById(R.id.about_app_title);
        t.setText(getSurveyorApp().getVersionLabel());
        t = (TextView)findViewById(R.id.about_version);
        // The build number is the resource text followed directly by the numeric version code,
        // with no separator added here.
        t.setText(getString(R.string.build_number) + getSurveyorApp().getVersionCode());
        
        View btn = findViewById(R.id.btn_more_apps);
        btn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				launchMarket(AboutDialog.this);	
				// Finishes after the store search or its fallback, so this screen does not stay
				// beneath either.
				finish();
			}
		});
        
        btn = findViewById(R.id.btn_close);
        btn.setOnClickListener(new FinishAboutListener(this));
        
        setTitle(getSurveyorApp().getVersionLabel() + " | " + getString(R.string.about_title));
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
        switch (keyCode)
        {
		case KeyEvent.KEYCODE_BACK:
		{
			// Surveyor finishes itself in onStop, so if it was stopped behind this screen there is
			// no instance to return to. Back therefore starts a fresh one instead of using the
			// default handling.
			Starter.openSurveyor(this);
			finish();
			handled = true;
		}
		break;		
		default:
		{
			handled = super.onKeyDown(keyCode, event);
		}
		break;
        }
		
		return handled;
	}
}
