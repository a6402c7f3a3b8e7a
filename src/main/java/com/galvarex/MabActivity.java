/*
 * Hosts the game. On create, it builds a TLS context from a bundled certificate, fires OnCreate,
 * and then either starts the expansion downloader client or builds the game view at once.
 * StartApplication calls the native initApplication and stacks a GL surface view, a loading-wheel
 * layer and a content layer for overlay UI inside a ViewFlipper. Lifecycle callbacks are relayed
 * to listeners through the static MabEvent fields and to the GL view through its queue methods.
 * The most recently created instance is reachable via getInstance.
 */
package com.galvarex;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class MabActivity extends FragmentActivity
{
	/**
	 * Static and shared by every instance, so listeners stay registered across activity recreation
	 * unless they remove themselves, as the downloader client does.
	 */
	public static MabEvent<Bundle, Void, Void, Void> OnCreate = new MabEvent<Bundle, Void, Void, Void>();
	public static MabEvent OnStart = new MabEvent();
	public static MabEvent OnStop = new MabEvent();
	public static MabEvent OnPause = new MabEvent();
	public static MabEvent OnResume = new MabEvent();
	public static MabEvent OnDestroy = new MabEvent();
	public static MabEvent<MabEventMessage<Void>, Void, Void, Void> OnBackPressed = new MabEvent<MabEventMessage<Void>, Void, Void, Void>();
	public static MabEvent<Integer, Integer, Intent, Void> OnActivityResult = new MabEvent<Integer, Integer, Intent, Void>();

	/**
	 * Implemented in native code; calling these before the native library is linked throws
	 * UnsatisfiedLinkError.
	 */
	native public static String getEncodedPublicKey();
	native public static byte[] getSALT();
	native public void initApplication(String[] starting_args);
	
	public static String upgradeURL;
	/**
	 * Assigned in onCreate only after OnCreate fires, so OnCreate listeners see the previous
	 * activity's manager, or null on a first launch.
	 */
	static AssetManager mAssetManager;
	static AudioManager.OnAudioFocusChangeListener audio_listener = new AudioFocusListener();
	/**
	 * Set at the start of onCreate and cleared in onDestroy only while it still refers to that
	 * instance.
	 */
	private static MabActivity sInstance = null;
	protected MabGLSurfaceView mGLView;
	private ViewFlipper root_view = null;
	private RelativeLayout content_layout = null;

	/**
	 * Non-null only while an expansion download is being managed.
	 */
	protected MabAPKXDownloaderClient expansion_downloader = null;
	/**
	 * These stay empty unless the downloader reports completion.
	 */
	protected String main_expansion_path = "";
	protected String patch_expansion_path = "";

	protected ProgressBar progress_bar = null;
	protected RelativeLayout progress_bar_layout = null;
	protected PowerManager.WakeLock wake_lock = null;

	/**
	 * Loading-wheel side as a fraction of display height: a 1920 px display gives a 192 px square.
	 */
	protected final float PROGRESS_BAR_SCALER = 0.1f;

	/**
	 * Null when createCertificateContext failed.
	 */
	private SSLContext https_context;

	private boolean validated = true;
	private boolean waitingOnServer = true;
	private boolean initialsied = false;


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        sInstance = this;

        MabLog.msg("MabActivity.onCreate()");

        // Built before OnCreate fires, so its listeners can already call getHTTPSContext.
        createCertificateContext();

        OnCreate.trigger(icicle);

        mAssetManager = getAssets();

        // With the downloader enabled, StartApplication is deferred until
        // onExpansionDownloadComplete.
        if(MabAPKXDownloaderClient.isAPKXEnabled(this))
        	expansion_downloader = new MabAPKXDownloaderClient(this);
        else
        	StartApplication();
    }


    protected void StartApplication()
    {
    	// The array holds three null entries; nothing fills it here.
    	initApplication(new String[3]);

		root_view = new ViewFlipper(this);

    	RelativeLayout layout = new RelativeLayout(this);

        layout.setGravity(Gravity.FILL);

        // Create the layer that will hold our loading wheel
        progress_bar_layout = new RelativeLayout(this);
        progress_bar = new ProgressBar(this);
        progress_bar.setIndeterminate(true);
        progress_bar.setFocusable(false);
        progress_bar.setVisibility(ProgressBar.GONE);

        // Truncated to int: a 1080 px display gives 108.
        int scaled_height = (int) (((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight() * PROGRESS_BAR_SCALER);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaled_height, scaled_height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams parent_params  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        progress_bar_layout.addView(progress_bar, params);

        // Create our GLView

        mGLView = new MabGLSurfaceView(this);

		layout.addView(mGLView);

		// Create our Content Layout, this is just a holder for the actual ui-views
        content_layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams content_params  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layout.addView(content_layout, content_params);

		// Add our progress_bar layer
		layout.addView(progress_bar_layout, 1, parent_params);

		root_view.addView(layout);

		setContentView(root_view);

		MabLog.msg("Setcontent view " + layout);
    }

    public static MabActivity getInstance()
    {
        // Null before the first onCreate and after that instance's onDestroy.
        return sInstance;
    }

    // Add content to this view to place ui over the top of the game
    public RelativeLayout getContentLayout()
    {
    	return content_layout;
    }


    public ViewFlipper getViewFlipper()
    {
    	return root_view;
    }


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		OnActivityResult.trigger(requestCode, resultCode, data);
	}


	@Override
	protected void onPause()
	{
		MabLog.msg("onPause()");

		// Listeners run before the GL view pauses; onResume reverses this order and resumes the GL
		// view first.
		OnPause.trigger();

		if (mGLView != null)
		{
			mGLView.onPause();
		}

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		MabLog.msg("onResume()");

		super.onResume();

		if (mGLView != null)
		{
			mGLView.onResume();
		}

		OnResume.trigger();
	}

	@Override
	protected void onStart()
	{
		MabLog.msg("onStart()");

		super.onStart();

		OnStart.trigger();
	}

	@Override
	protected void onStop()
	{
		MabLog.msg("onStop()");

		OnStop.trigger();

		if (mGLView != null)
		{
			mGLView.queueStopped();

			// When finishing, cleanup is awaited here and the field is cleared, so onDestroy skips
			// the wait.
			if (isFinishing())
			{
				mGLView.waitForCleanup();
				mGLView = null;
			}
		}

		super.onStop();
	}

	@Override
	protected void onRestart()
	{
		MabLog.msg("onRestart()");

		super.onRestart();

		if (mGLView != null)
		{
			mGLView.queueRestarted();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		MabLog.msg("onConfigurationChanged()");

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed()
	{
		// A MabSlidingView on screen takes the back press and hides itself. Otherwise listeners
		// may absorb the press, and only an unabsorbed one reaches the GL view; before
		// StartApplication, root_view is null and listeners still get the event.
		if(root_view == null || !(root_view.getCurrentView() instanceof MabSlidingView) )
		{
			MabEventMessage<Void> msg = new MabEventMessage<Void>();
			OnBackPressed.trigger(msg);

			if (!msg.wasAbsorbed())
			{
				if (mGLView != null)
				{
					mGLView.queueBackPressed();
				}
			}
		}
		else
		{
			((MabSlidingView)root_view.getCurrentView()).hide();
		}
	}

	@Override
	protected void onDestroy()
	{
		MabLog.msg("onDestroy()");

		OnDestroy.trigger();

		if (mGLView != null)
		{
			mGLView.waitForCleanup();
		}

		mGLView = null;
		// Only a held lock is released, since releasing an unheld one throws.
		if (wake_lock != null && wake_lock.isHeld())
			wake_lock.release();
		wake_lock = null;

		// getInstance returns null from here on, unless a newer activity has already taken over.
		if (sInstance == this) sInstance = null;

		super.onDestroy();
	}

	protected void setGLViewValidated(boolean valid)
	{
		// Does nothing before the GL view exists or after it has been cleared.
		if(mGLView != null)
				mGLView.eventsEnabled = valid;
	}


	protected void setSplashScreenResource(int resource_id)
	{
		if (mGLView != null)
		{
			mGLView.queueSplashScreenResource(resource_id);
		}
	}


	public synchronized void quitApp()
	{
        finish();
	}

	public synchronized void genericMessage(String message, int key_pressed)
	{
		if(mGLView != null)
		{
			mGLView.queueGenericMessage(message, key_pressed);
		}
	}


	public synchronized boolean runOnRenderThread(Runnable runnable)
	{
		if(mGLView == null)
			return false;

		// False when there is no GL view; otherwise returns the queue's own result.
		return mGLView.queueRunnable(runnable);
	}


	public void onNetworkStateChanged(boolean connected)
	{
		if(mGLView != null)
		{
			mGLView.queueNetworkState(connected);
		}
	}


	public void onExpansionDownloadComplete(String main_path, String patch_path)
	{
		MabLog.msg("APK Expansion download complete");

		// Stored before StartApplication, so the path getters already return them while
		// initApplication runs.
		main_expansion_path = main_path;
		patch_expansion_path = patch_path;

		StartApplication();

		// We are done with the expansion downloader now
		if(expansion_downloader != null)
		{
			expansion_downloader.onDestroy();
			expansion_downloader = null;
		}
	}


	public void onExpansionDownloadFailed()
	{
		MabLog.msg("Failed to download expansion files, cant continue on");

		// Ends the activity; no retry is attempted.
		quitApp();
	}

	public void displayLoadingWheel(boolean display, float progress)
	{
		if(progress_bar != null)
		{
			// Posted to the UI thread for callers on other threads; does nothing until
			// StartApplication has created the bar.
			runOnUiThread(new ProgressBarRunnable(this, display, progress));
		}
	}


	public void keepScreenOn(boolean enable)
	{
		// Created on the first call and reused by later calls.
		if(wake_lock == null)
		{
			PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wake_lock = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"Mab Wake Lock");
		}

		if(enable)
		{
			MabLog.msg("Activating Wake Lcok");
			wake_lock.acquire();
		}
		else
		{
			MabLog.msg("Disabling Wake Lock");
			// Guarded because releasing a lock that is not held throws.
			if(wake_lock.isHeld())
				wake_lock.release();
		}
	}

	public String getFilePath()
	{
		String res = this.getFilesDir().getAbsolutePath();
		// Example: a path ending in files becomes files plus a trailing separator; a path that
		// already ends in one is left alone.
		if (!res.endsWith(File.separator)) res += File.separator;
		return res;
	}

	public String getCachePath()
	{
		String res = this.getCacheDir().getAbsolutePath();
		if (!res.endsWith(File.separator)) res += File.separator;
		return res;
	}

	public String getExpansionMainPath()
	{
		return main_expansion_path;
	}

	public String getExpansionPatchPath()
	{
		return patch_expansion_path;
	}

	public boolean requestAudioFocus()
	{
		// Uses the instance from getInstance, which may differ from this one; returns true only
		// when focus is granted.
		AudioManager manager = (AudioManager) getInstance().getSystemService(AUDIO_SERVICE);
		int result = manager.requestAudioFocus(audio_listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
	}


	public void abandonAudioFocus()
	{
		AudioManager manager = (AudioManager) getInstance().getSystemService(AUDIO_SERVICE);
        manager.abandonAudioFocus(audio_listener);
	}


	public void getNetworkStateAndSignal()
	{
		boolean connected = false;
		try
		{
			ConnectivityManager  manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network_info = manager.getActiveNetworkInfo();

			if(null != network_info && network_info.isAvailable() && network_info.isConnected())
			{
				connected = true;
			}
			else
			{
				connected = false;
			}
		}
		catch(Exception e)
		{
			connected = false;
		}

		MabNetworkState.setNetworkState(connected);
	}


	public SSLContext getHTTPSContext()
	{
		return https_context;
	}

	private void createCertificateContext()
	{
        try
        {
        	// Load CAs from an InputStream
            CertificateFactory cf_cert = CertificateFactory.getInstance("X.509");

            // Every certificate in the asset is loaded, and the stream is closed even if parsing
            // fails.
            InputStream caInput = new BufferedInputStream(getAssets().open("cert.cer"));
            Collection<? extends Certificate> ca_list;

            try
            {
                ca_list = cf_cert.generateCertificates(caInput);
            }
            finally
            {
                caInput.close();
            }

            String keyStoreType = KeyStore.getDefaultType();
            String trust_algorithm = TrustManagerFactory.getDefaultAlgorithm();

            KeyStore cert_store = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty store, so it holds only the certificates added
            // below, under aliases 0, 1, 2 and so on.
            cert_store.load(null, null);

            //Set the keys inside the cert store
            int i=0;
            for(Certificate element: ca_list)
            {
                cert_store.setCertificateEntry( String.valueOf( i ), element );
                i++;
            }
            
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(trust_algorithm);
            tmf.init(cert_store);

            https_context = SSLContext.getInstance("TLS");
            // Trust managers built from that store make the context accept only server chains that
            // lead to those certificates.
            https_context.init(null, tmf.getTrustManagers(), null);
        }
        catch(Exception e)
        {
        	MabLog.msg("Certificate Error: No SSL PCubed Java communication possible - " + e.toString());
        }
	}
}
