/*
 * Fetches a Google Cloud Messaging registration id off the UI thread and hands it back on the UI
 * thread. doInBackground makes the blocking register call with the owner's sender_id, creating and
 * storing the GoogleCloudMessaging instance on first use so later runs reuse it. onPostExecute
 * passes only a non-null id on to OnDeviceRegistration.
 */
package com.galvarex;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class RegistrationTask extends AsyncTask
{
	private RegistrationRunnable	owner;
	

	RegistrationTask(RegistrationRunnable runnable)
	{
		owner	= runnable;
	}
	
	@Override
	protected final Object doInBackground(Object[] params)
	{
		return fetchRegistrationId();	
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String reg_id = (String) result;
		
		if(reg_id != null)
		{
			owner.notifications.OnDeviceRegistration(reg_id);
		}
	}
	
    private String fetchRegistrationId()
    {
    	String registrationId = null;
    	
    	try
    	{
    		if(owner.notifications.gcm == null)
    		{
    			owner.notifications.gcm = GoogleCloudMessaging.getInstance(MabActivity.getInstance().getApplication().getApplicationContext());
    		}

    		registrationId = owner.notifications.gcm.register(owner.notifications.sender_id);
    	}
    	catch (IOException ex)
    	{
    		
    	}		
		
		// An IOException leaves this null, so onPostExecute reports nothing, and no retry is made
		// here.
		return registrationId;
    }
}
