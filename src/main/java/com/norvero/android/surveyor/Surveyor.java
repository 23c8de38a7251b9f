/*
 * Runs the main measuring screen: a camera preview with a translucent OpenGL scene above it, where
 * touches add and drag points through the MeasureTool singleton and ProjectionService holds camera
 * height and field of view. onCreate wires settings, units, projection, renderer, camera preview
 * and screenshot composer together; open menus and onPause stop rendering and sensors, and menu
 * close and onResume restart them. Static accessors taking a Surveyor expose private fields to
 * code outside the class. The activity finishes itself in onStop, so each return here builds a new
 * instance.
 */
package com.norvero.android.surveyor;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvero.android.surveyor.ui.HeightSlider;
import com.norvero.common.AdYouMi;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.util.Timer;

import unnamed.AdTimerTask;
import unnamed.AlertActivity;
import unnamed.AppSetup;
import unnamed.CameraPreview;
import unnamed.DelayedMessageTask;
import unnamed.DeviceInfoActivity;
import unnamed.FovTouchListener;
import unnamed.HeightSliderListener;
import unnamed.HelpButtonController;
import unnamed.MagneticFieldListener;
import unnamed.MeasureListener;
import unnamed.MeasureResultListener;
import unnamed.MeasureScene;
import unnamed.MeasureTool;
import unnamed.OpenUnitSettingsListener;
import unnamed.OverlaySurfaceView;
import unnamed.ProjectionService;
import unnamed.RedrawListener;
import unnamed.SaveImageCallback;
import unnamed.ScreenshotClickListener;
import unnamed.ScreenshotRunnable;
import unnamed.SensorRegistry;
import unnamed.ShakeSensorListener;
import unnamed.ShotComposer;
import unnamed.SliderRedrawListener;
import unnamed.SliderValueListener;
import unnamed.SurveyorHandler;
import unnamed.TooltipSequence;
import unnamed.UnitManager;
import unnamed.UnitPrefs;
import unnamed.ValueListener;

public class Surveyor extends AlertActivity
{		
	protected SurveyorApp getSurveyorApp()
	{
		return (SurveyorApp)getApplication();
	}	
		
	/**
	 * One lazily created toast, reused by every showMessage(String) call.
	 */
	private Toast toast;
	
	public Handler uiHandler = new SurveyorHandler(this);
	
	private ProjectionService projection;	
	private MeasureTool measureTool;
	private ShotComposer shotComposer;
	private MeasureScene renderer;
	private SurfaceView camSurface;
	private GLSurfaceView glView;
	private FrameLayout mainFrame;
	private CameraPreview cameraPreview;
	private Camera camera;
	private GoogleAdView adView;
	private AdSenseSpec adSpec;
    private TooltipSequence helpTips;
    private HelpButtonController helpButton;
	private UnitPrefs settings;
	private UnitManager unitManager;
	private TextView resultText;
	/**
	 * Set by onStart and cleared at the end of onResume, so onResume can tell a resume after
	 * onStart from one after a plain pause.
	 */
	private boolean restarting = false;
	/**
	 * Set on touch down and cleared on up; move events drag a handle only while it is set.
	 */
	private boolean touchDragging;
	private Timer delayAds;
	
	public static CameraPreview getCameraPreview(Surveyor s)
	{
		return s.cameraPreview;
	}	
	
	public static GoogleAdView getAdView(Surveyor s)
	{
		return s.adView;
	}
	
	public static AdSenseSpec getAdSpec(Surveyor s)
	{
		return s.adSpec;
	}
	
	/**
	 * Stops sensor updates through the static SensorRegistry.pause and pauses the GL render
	 * thread; resumeRendering undoes both.
	 */
	private void pauseRendering()
	{
		SensorRegistry.pause();
		glView.onPause();				
	}
	
	public static void pauseSurveyor(Surveyor s)
	{
		s.pauseRendering();
	}

	private void resumeRendering()
	{
		SensorRegistry.resume();
		glView.onResume();		
	}	
	
	public static void resumeSurveyor(Surveyor s)
	{
		s.resumeRendering();		
	}
	
	public static TextView getResultText(Surveyor s)
	{
		return s.resultText;
	}
	
	public static ShotComposer getShotComposer(Surveyor s)
	{
		return s.shotComposer;
	}
	
	public static void startScreenshot(Surveyor s)
	{
		s.beginScreenshot();
	}
	
	private void beginScreenshot()
	{
    	findViewById(R.id.btn_take_screenshot).setVisibility(View.GONE);
    	findViewById(R.id.screenshot_progress).setVisibility(View.VISIBLE);			
		// Capture runs off the UI thread; the button stays hidden and the progress indicator shown
		// until endScreenshot swaps them back.
		new Thread(new ScreenshotRunnable(this)).start();		
	}
	

	public static void finishScreenshot(Surveyor s)
	{
		s.endScreenshot();
	}
	
	private void endScreenshot()
	{
		findViewById(R.id.btn_take_screenshot).setVisibility(View.VISIBLE);
    	findViewById(R.id.screenshot_progress).setVisibility(View.GONE);			
	}
	
	public static UnitManager getUnitManager(Surveyor s)
	{
		return s.unitManager;
	}
	
	public static MeasureScene getRenderer(Surveyor s)
	{
		return s.renderer;
	}
	
	public static HelpButtonController getHelpButton(Surveyor s)
	{
		return s.helpButton;
	}
	
	public static ProjectionService getProjection(Surveyor s)
	{
		return s.projection;
	}
	
	public void showMessage(String s)
	{
		ensureToast();
		toast.setText(s);
		toast.show();
	}
	
	protected void ensureToast()
	{
		if(toast == null)
		{
			// Built on the application context with empty text and long duration, then centered;
			// later calls only replace its text.
			toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
	}
	
	@Override
	public void onContextMenuClosed(Menu menu)
	{
		glView.onResume();
		resumeRendering();
		super.onContextMenuClosed(menu);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        AppSetup.init(this);
        
        // Build.VERSION.SDK is the API level as a string; it picks the GL view class below and
        // whether the camera surface is raised.
        int sdkVersion = Integer.parseInt(Build.VERSION.SDK);        
        settings = getSurveyorApp().getSettings();
        unitManager = getSurveyorApp().getUnitManager();
        // redrawListener is already set here because field initializers run when the activity is
        // constructed, before onCreate.
        unitManager.setListener(redrawListener);

        setContentView(R.layout.ui);                                                 
        
        AdYouMi.add(this);
        
        setTitle(getSurveyorApp().getVersionLabel());
        resultText = (TextView)findViewById(R.id.resultText);
        findViewById(R.id.resultText).setOnClickListener(resultClickListener);
        mainFrame = (FrameLayout)findViewById(R.id.mainFrame);
                
		DisplayMetrics metrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		int windowWidth = metrics.widthPixels;
		int windowHeight = metrics.heightPixels;	
		Log.i("window", "size " + windowWidth + "x" + windowHeight + " " + metrics.scaledDensity + " " + metrics.density);
		
		// width is the longer side of the screen, height the shorter one
		int width = windowHeight < windowWidth ? windowWidth : windowHeight;
		int height = windowHeight < windowWidth ? windowHeight : windowWidth;
		Log.i("window", "size " + width + "x" + height);
		
		camSurface = (SurfaceView)findViewById(R.id.camSurface);
		renderer = new MeasureScene(this);			
		// The projection is sized to the long and short sides computed above, not to the raw
		// window metrics.
		projection = ProjectionService.create(settings);
        projection.setScreenSize(width, height);				
		projection.setListener(new HeightSliderListener(this));     
 
        // MeasureTool is shared: scene and listener are set before init, and UnitSetting later
        // swaps the listener, which onResume restores.
        measureTool = MeasureTool.getInstance();  
        measureTool.setScene(renderer);
        measureTool.setListener(measureListener);        
        measureTool.init();

        Log.i("Surveyor", "api v = " + sdkVersion);
        // From Eclair on the scene uses OverlaySurfaceView; older versions use a plain
        // GLSurfaceView and raise the camera surface at the end of camera setup.
        if(sdkVersion >= Build.VERSION_CODES.ECLAIR)
        	glView = new OverlaySurfaceView(this);
        else
        	glView = new GLSurfaceView(this);
        
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil; alpha plus the translucent holder format lets views behind the GL view show
        // through where the scene is transparent.
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glView.setRenderer(renderer);
        glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mainFrame.addView(glView);                
        glView.bringToFront();
        
        try
        {                	        
            cameraPreview = new CameraPreview();       	                         
                      
            // Scales the preview uniformly to fit the screen with the smaller ratio. Example:
            // screen 800x480 and preview 640x480 give rw 1.25 and rh 1.0, so ro is 1.0 and the
            // surface is 640x480, centered.
            Camera.Size preview = cameraPreview.chooseSize(width, height);            
        	double rw = width / (double)preview.width;
        	double rh = height / (double)preview.height;
        	double ro = rw < rh ? rw : rh;            
            int ww = (int)(preview.width * ro);
            int	wh = (int)(preview.height * ro);
            camSurface.setLayoutParams(new FrameLayout.LayoutParams(ww, wh,  Gravity.CENTER));
            
            Log.i("cam", "preview " + preview.width + "x" + preview.height + " surface " + ww + "x" + wh);
            // The composer gets both the full screen size and the fitted camera surface size, plus
            // the preview as image source, the scene and SaveImageCallback for the result.
            shotComposer = new ShotComposer(width, height, ww, wh);
            shotComposer.setCamera(cameraPreview);
            shotComposer.setScene(renderer);            
            shotComposer.setResultCallback(new SaveImageCallback(this));
            
            SurfaceHolder holder = camSurface.getHolder();
            // The preview object is the holder's callback and so hears of surface creation and
            // changes; the push-buffers type is what older Android versions need for camera
            // preview surfaces.
            holder.addCallback(cameraPreview);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        	
        	// take screenshot onclick
            findViewById(R.id.btn_take_screenshot).setOnClickListener(screenshotClickListener); 
        	
            // bring camera back on older phones
            if(sdkVersion < Build.VERSION_CODES.ECLAIR)
            	camSurface.bringToFront();            
        }
        catch(Exception ex)
        {
        	// After any failure in camera setup, cameraPreview or shotComposer may stay null.
        	// The rest of onCreate still runs, and onStop checks cameraPreview for null.
        	if(camera != null)
        		camera.release();
        	camera = null;
        	showMessage(getString(R.string.camera_failed_title), 
    				getString(R.string.camera_failed_msg), 
    				getString(R.string.ok));
        }                
        
        findViewById(R.id.info).bringToFront();
		((HeightSlider)findViewById(R.id.heightSlider)).setHeightListener(sliderListener);
		((HeightSlider)findViewById(R.id.heightSlider)).setCameraHeight(projection.getHeight());

		// A non-daemon timer runs AdTimerTask once after 10000 ms; onDestroy cancels it, so a
		// screen closed sooner never runs the task.
		delayAds = new Timer("ad_timer", false);
		delayAds.schedule(new AdTimerTask(this), 10000);
		
		// HelpButtonController ties these three tooltips to the help button, and onStop dismisses
		// it.
		helpTips = new TooltipSequence(0, 200);
		helpTips.createTooltip(findViewById(R.id.heightSlider), 
				getString(R.string.help_camera_height), 
				5000).setPlacement(563);
		helpTips.createTooltip(findViewById(R.id.btn_fov), 
				getString(R.string.help_adjust_fov), 
				5000).setPlacement(339);
		helpTips.createTooltip(findViewById(R.id.btn_take_screenshot), 
				getString(R.string.help_save_image), 
				5000).setPlacement(341);
		
		helpButton = new HelpButtonController(findViewById(R.id.btn_help), helpTips);
		
		new FovTouchListener(findViewById(R.id.btn_fov));
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainmenu, menu);
        return true;
    }       
        
    @Override
    protected void onDestroy() 
    {            	        
        delayAds.cancel();
        super.onDestroy();        
    }        
    
    RedrawListener redrawListener = new SliderRedrawListener(this);
  
    MeasureListener measureListener = new MeasureResultListener(this);
    
	/**
	 * Off by default; the D-pad centre key toggles it, and mode and value changes below do nothing
	 * while it is off.
	 */
	private boolean devMode;

    ValueListener sliderListener = new SliderValueListener(this);
       
    public static int modeOne = 1;
    
    public static int modeTwo = 2;	
    
    OnClickListener resultClickListener = new OpenUnitSettingsListener(this);
	
    OnClickListener screenshotClickListener = new ScreenshotClickListener(this);            
    
	/**
	 * Kept in 0..modeCount-1 by cycleMode; modeCount 5 matches cases 0 to 4 in adjustValue.
	 */
	private int modeIndex = 0;
	
	private int modeCount = 5;
	
	private void cycleMode(int v)
	{
		// Wraps at both ends: from 4, +1 gives 5, which resets to 0; from 0, -1 gives -1, which
		// becomes 4. adjustValue(0) then shows the new mode's value unchanged, but mode 4 also
		// opens the device info screen.
		modeIndex += v;
		if(modeIndex < 0)
		{
			modeIndex = modeCount - 1;
		}
		else if(modeIndex >= modeCount)
		{
			modeIndex = 0;
		}
		adjustValue(0);
	}
	
	private void previousMode()
	{
		if(devMode)
			cycleMode(-1);					
	}
	
	private void nextMode()
	{
		if(devMode)
			cycleMode(1);
	}
	
	/**
	 * Each step is v times 0.1, so D-pad down adds 0.1 and up subtracts 0.1. Modes 2 and 3 show
	 * the threshold before offsetting it, so the message holds the value from before this step.
	 */
	private void adjustValue(int v)
	{
		if(devMode)
		{
			switch(modeIndex)
			{
			case 0:				
				projection.adjustHeight(v * 0.1f);
				showMessage("height: " + projection.getHeight());
				break;
				
			case 1:				
				projection.adjustFov(v * 0.1f);
				showMessage("fov: " + projection.getFov());
				break;
				
			case 2:				
				showMessage("accl thres: " + ShakeSensorListener.getInstance().getThreshold());
				ShakeSensorListener.getInstance().offsetAverager(v * 0.1f);
				break;
				
			case 3:	
				showMessage("magn thres: " + MagneticFieldListener.getInstance().getThreshold());
				MagneticFieldListener.getInstance().offsetAverager(v * 0.1f);
				break;
				
			case 4:				
				showMessage("device info");
				startActivity(new Intent(this, DeviceInfoActivity.class));
				break;
				
			default:
				break;
			}
		}
	}
		
	private boolean handleDpadKey(int keyCode)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_DOWN:
			adjustValue(1);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			adjustValue(-1);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			nextMode();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			previousMode();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			toggleDevMode();
			break;
		}

		// Always reports the key as handled, even when dev mode ignores it.
		return true;
	}		
	
	private void toggleDevMode()
	{
		devMode = !devMode;
		showMessage("dev mode " + (devMode ? "on" : "off"));
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Search, D-pad and camera keys are consumed here; all other keys go to the default
        // handling.
        boolean handled = true;

        switch (keyCode)
        {
        case KeyEvent.KEYCODE_SEARCH:
        	Starter.openGuide(this);
        	break;
        	
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
	            handled = handleDpadKey(keyCode);	            	
	            break;
	        
            case KeyEvent.KEYCODE_CAMERA:
            	beginScreenshot();
            	break;
            
        	default:        		
        	    handled = super.onKeyDown(keyCode, event); 
            	break;                       
        }
        
        return handled;
    }  
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        switch (item.getItemId()) 
        {
    	case R.id.item_guide:
    		Starter.openGuide(this);
    		break;
    		
        case R.id.item_clear:
            measureTool.clear();
            break;
            
        case R.id.item_restore:
        	projection.setHeight(1.6f);
        	projection.setFov(ProjectionService.DEFAULT_FOV);
            break;
            
        case R.id.item_faq:
        	Starter.openFaq(this);
        	break;
        	
        case R.id.item_about:        
        	Starter.openAbout(this);
        	break;
        	
        }           
        
        // Every item, handled above or not, still reaches the default handling, whose result is
        // returned.
        return super.onMenuItemSelected(featureId, item);
    }
    
	@Override
	public boolean onMenuOpened(int featureId, Menu menu)
	{
		// Rendering and sensor updates stop while the options menu is open; onOptionsMenuClosed
		// restarts them.
		pauseRendering();
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public void onOptionsMenuClosed(Menu menu)
	{
		resumeRendering();
		super.onOptionsMenuClosed(menu);
	}

    @Override
    protected void onPause() 
    {    
    	// Sensor listeners are unregistered on each pause and registered again in onResume.
    	super.onPause();
    	
    	Log.i("Surveyor", "onPause");
		pauseRendering();
    	getSurveyorApp().getSensorRegistry().unregisterAll();
    }      
    
    @Override
    protected void onResume() 
    {
    	// Raises the GL and info views only on a resume without a preceding onStart; after
    	// onStart, if isSetupDone is false, DelayedMessageTask runs after 500 ms instead.
    	if(!restarting)
    	{
    		glView.bringToFront();    		
    		findViewById(R.id.info).bringToFront();
    	}
    	else
    	{
    		if(getSurveyorApp().isSetupDone() == false)
    		{
        		new Timer().schedule(new DelayedMessageTask(this), 500);    		
    		}
    	}
    	
        super.onResume();
        glView.onResume();
        getSurveyorApp().getSensorRegistry().registerAll();
    	// Takes the MeasureTool listener back, since UnitSetting installs its own while open.
    	MeasureTool.getInstance().setListener(measureListener);
        
        restarting = false;
    }

    @Override
    protected void onStart()
    {
    	Log.i("Surveyor", "onStart");
        restarting = true;
    	super.onStart();    	
    }
    
    @Override
    protected void onStop()
    {
		Log.i("Surveyor", "onStop");    	
		
		// Tooltips are dismissed, the projection stopped, the camera released if setup succeeded
		// and settings saved before finish, so the activity never outlives being stopped.
		helpButton.dismiss();
		
        projection.stop();
        if(cameraPreview != null)
        	cameraPreview.release();
        getSurveyorApp().saveSettings();            
    	super.onStop();
        finish();
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		switch (e.getAction())
		{
		case MotionEvent.ACTION_DOWN:			
			// A press on an existing handle grabs it and a press elsewhere adds a point; dragging
			// starts either way, so later moves go to dragHandle.
			if(!measureTool.hitTestHandle(e.getX(), e.getY()))
				measureTool.addPoint(e.getX(), e.getY());
			touchDragging = true;
			break;

		case MotionEvent.ACTION_UP:			
			touchDragging = false;			
			measureTool.releaseHandle();
			break;
			
		case MotionEvent.ACTION_MOVE:
			if(touchDragging)
				measureTool.dragHandle(e.getX(), e.getY());
			break;
			
		default:
			break;
		}
		
		// Returns the activity's default result instead of reporting the touch as consumed.
		return super.onTouchEvent(e);
	}

}
