package com.galvarex.fkf2.play;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Activity that shows the app's settings preferences.
 */
public class FKF2SettingsActivity extends PreferenceActivity {

	/**
	 * Called when the activity is created.
	 * @param savedInstanceState The activity's saved instance state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    // The superclass must be created before preferences are added from R.xml.settings.
	    super.onCreate(savedInstanceState);

	    // Load the preferences from the settings' xml file
	    addPreferencesFromResource(R.xml.settings);
	}
}
