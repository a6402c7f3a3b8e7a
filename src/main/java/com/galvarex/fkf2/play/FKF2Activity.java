package com.galvarex.fkf2.play;

import android.os.Bundle;

import com.galvarex.MabActivity;
import com.galvarex.SIFAlertView;
import com.galvarex.SIFFacebook;
import com.galvarex.SIFKiipInterstitialProvider;
import com.galvarex.SIFStoredValues;
import com.galvarex.iapgoogle.MabIAPManager;

/**
 * The game's launcher: loads the engine and creates what the engine's Java side expects before
 * MabActivity starts the application.
 */
public class FKF2Activity extends MabActivity
{
	static
	{
		System.loadLibrary("mabengine");
	}

	@Override
	public void onCreate(Bundle icicle)
	{
		// The stored values live in the preferences file that MabBackupAgent backs up.
		SIFStoredValues.getInstance(getSharedPreferences("GalvaRexGameData", MODE_PRIVATE));

		super.onCreate(icicle);

		// The renderer draws the splash until the engine's graphics are initialised.
		setSplashScreenResource(R.drawable.splash);

		// The engine's queued alerts need their handlers on the main thread.
		SIFAlertView.getInstance();

		// The rewards client's headless fragment; the fragment manager is ready only after super.
		SIFKiipInterstitialProvider.onCreate(this, icicle);

		MabActivity.OnActivityResult.add("com.galvarex.iapgoogle.MabIAPManager", "onActivityResult");
		MabActivity.OnDestroy.add("com.galvarex.iapgoogle.MabIAPManager", "onDestroy");
		MabIAPManager.onCreate(this);

		// Facebook sign-in; the login screen's result comes back through OnActivityResult.
		SIFFacebook facebook = new SIFFacebook(this, icicle);
		OnActivityResult.add(facebook, "onActivityResult", true);
	}
}
