/*
 * Starts a RegistrationTask for its MabPushNotifications; AsyncTask must be created and executed
 * on the UI thread, so this has to run there.
 */
package com.galvarex;

final class RegistrationRunnable implements Runnable
{
	final MabPushNotifications notifications;
	
	
	RegistrationRunnable(MabPushNotifications mabPushNotifications)
	{
		this.notifications = mabPushNotifications;
	}

	@Override
	public final void run()
	{
	     // doInBackground does not use the three null arguments.
	     new RegistrationTask(this).execute(null, null, null);
	}
}
