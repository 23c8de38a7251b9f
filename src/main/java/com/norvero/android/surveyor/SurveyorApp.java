/*
 * Holds per-process app state: stored unit preferences, the UnitManager built from them, the
 * sensor registry, and first-run and tips flags set at startup. onCreate loads the unit system and
 * two tables' choices into the manager, and saveSettings writes the same values back; package
 * version data is looked up once and cached.
 */
package com.norvero.android.surveyor;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import unnamed.SensorRegistry;
import unnamed.UnitManager;
import unnamed.UnitPrefs;
import unnamed.UnitTableFactoryImpl;

public class SurveyorApp extends Application
{
	private boolean tipsPending;
	private boolean firstRun;
	private String versionLabel;
	private PackageInfo packageInfo;
	
	/**
	 * Set in onCreate; null before the application is created.
	 */
	private static SurveyorApp instance;
	
	private UnitPrefs settings;
	private UnitManager unitManager;
	private SensorRegistry sensorRegistry;
	
	public static SurveyorApp getInstance()
	{
		return instance;
	}
	
	private PackageInfo loadPackageInfo()
	{
		// On a failed lookup a fallback with version code 0 and name "unknown" is cached, so later
		// calls do not retry.
		if(packageInfo == null)
		{
	        ComponentName comp = new ComponentName(this, SurveyorApp.class);
	        try
	        {
	            packageInfo = getPackageManager().getPackageInfo(comp.getPackageName(), 0);
	        }
	        catch(PackageManager.NameNotFoundException ex)
	        {
	            ex.printStackTrace();
	            packageInfo = new PackageInfo();
	            packageInfo.versionCode = 0;
	            packageInfo.versionName = "unknown";
	        }			
		}
		
		return packageInfo;
	}
	
	public boolean isFirstRun()
	{
		return firstRun;
	}
	
	public boolean isTipsPending()
	{
		return tipsPending;
	}
	
	public void clearTipsPending()
	{
		tipsPending = false;
	}
	
	public void markNotFirstRun()
	{
		firstRun = false;
	}
	
	public String getVersionLabel()
	{
		if(versionLabel == null)
			versionLabel = getString(R.string.app_name) + " " + loadPackageInfo().versionName;
		return versionLabel;
	}
	
	public int getVersionCode()
	{
		return loadPackageInfo().versionCode;
	}
	
	public UnitManager getUnitManager()
	{
		return unitManager;
	}
	
	public UnitPrefs getSettings()
	{
		return settings;
	}
	
	public SensorRegistry getSensorRegistry()
	{
		return sensorRegistry;
	}
	
	public void saveSettings()
	{
		// Does nothing before onCreate creates the settings; saves only tables (0,0) and (1,0),
		// mirroring what onCreate loads.
		if(settings != null)
		{
			settings.setUnitSystem(unitManager.getSelected());
			settings.setUnitChoices(0, unitManager.getTable(0, 0).getEnabled());
			settings.setUnitChoices(1, unitManager.getTable(1, 0).getEnabled());			
		}
	}
	
	public boolean isSetupDone()
	{
		return settings.markOnlineHelpRead();
	}
	
	@Override
	public void onCreate()
	{
		settings = new UnitPrefs(this);
		// Both flags are fixed here once per process; afterwards only markNotFirstRun and
		// clearTipsPending change them.
		firstRun = settings.incrementRunCount() == 0;
		tipsPending = settings.updateReadGuideVersion(3);
		
		unitManager = new UnitManager(this, new UnitTableFactoryImpl());
		
		unitManager.setSelected(settings.getUnitSystem());	
		unitManager.getTable(0, 0).setEnabled(settings.getUnitChoices(0));
		unitManager.getTable(1, 0).setEnabled(settings.getUnitChoices(1));

		instance = this;
		
		sensorRegistry = new SensorRegistry(this);
		
		super.onCreate();
	}

	@Override
	public void onTerminate()
	{
		saveSettings();
		super.onTerminate();
	}
}
