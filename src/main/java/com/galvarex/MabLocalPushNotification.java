/*
 * Collects the time, badge number, sound path, title and message of one local notification through
 * setters; Submit hands this object to a LocalNotificationRunnable run on the activity's UI
 * thread.
 */
package com.galvarex;

public class MabLocalPushNotification
{
	final int NOTIFICATION_ID = 10000;

	long time = 0;
	int badge_number = 0;
	String title = null;
	String message = null;
	String sound_path = null;

	public MabLocalPushNotification()
	{
	}

	public void SetTime(long new_time)
	{ 
		time = new_time;
	}

	public void SetBadgeNumber(int new_badge_number)
	{
		badge_number = new_badge_number;
	}
	
	public void SetSoundPath(String new_sound_path)
	{
		sound_path = new_sound_path;
	}

	public void SetContent(String new_title, String new_message)
	{
		title = new_title;
		message = new_message;
	}

	public void Submit()
	{
        MabActivity.getInstance().runOnUiThread(new LocalNotificationRunnable(this));
	}
}
