/*
 * Holds the value thiz and a sender id for push registration. Register posts a
 * RegistrationRunnable to the UI thread only when a sender id is set, and OnDeviceRegistration
 * stores the received id before posting a RegistrationCallbackRunnable to the render thread;
 * Destroy zeroes thiz.
 */
package com.galvarex;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class MabPushNotifications
{
	String registration_id = null;
	GoogleCloudMessaging gcm = null;

	// Project id
	String sender_id = null;
	
	long thiz = 0;
	
	public MabPushNotifications(long new_thiz, String new_sender_id)
	{
		sender_id = new_sender_id;
		thiz = new_thiz;
	}
	
	public void Destroy()
	{
		thiz = 0;
	}
	
	private void Register()
	{
		if(sender_id!=null)
		{
	        MabActivity.getInstance().runOnUiThread(new RegistrationRunnable(this));
		}
	}

	public void OnDeviceRegistration(String registration_id)
	{
		this.registration_id = registration_id;
		MabLog.msg("Push Notification Registration: "+this.registration_id);

        MabActivity.getInstance().runOnRenderThread(new RegistrationCallbackRunnable(this));
	}
	
    final native void nativeOnDeviceRegistration(long thiz, String registration_id);
}
