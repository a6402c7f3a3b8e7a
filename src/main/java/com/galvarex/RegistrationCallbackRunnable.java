/*
 * Passes the push-notification handle and registration id to native code, reading both fields at
 * the moment it runs.
 */
package com.galvarex;

final class RegistrationCallbackRunnable implements Runnable
{

	private MabPushNotifications	notifications;
	
	RegistrationCallbackRunnable(MabPushNotifications mabPushNotifications)
	{
		notifications = mabPushNotifications;
	}
	
	@Override
	public final void run()
	{
		notifications.nativeOnDeviceRegistration(notifications.thiz, notifications.registration_id);
	}
}
