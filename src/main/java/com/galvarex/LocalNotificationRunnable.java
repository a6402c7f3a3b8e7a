/*
 * Schedules a local notification. It packs the MabLocalPushNotification's title, message, id,
 * badge number and optional sound into a JSON string. It then sets a one-shot alarm that
 * broadcasts that string to MabPushNotificationReceiver at notification.time. The intent carries
 * the JSON under "msg" and a "local_notification" extra set to true.
 */
package com.galvarex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

final class LocalNotificationRunnable implements Runnable
{

	private MabLocalPushNotification notification;
	
	LocalNotificationRunnable(MabLocalPushNotification notification_)
	{
		notification	= notification_;
	}
	
	@Override
	public final void run()
	{
		try
		{
	    	// Taken from the MabActivity instance's application, so that instance must exist when
	    	// this runs.
	    	Context context 			= MabActivity.getInstance().getApplication().getApplicationContext();
	    	Intent notificationIntent 	= new Intent(context, MabPushNotificationReceiver.class);
	    	
		    JSONObject json = new JSONObject();
		    json.put("title", 				notification.title);
		    json.put("message", 			notification.message);
		    json.put("notification_id", 	notification.NOTIFICATION_ID);
		    json.put("badge_number", 		notification.badge_number);

		    // Optional notification sound
		    if(notification.sound_path != null && !notification.sound_path.isEmpty())
		    {
		    	json.put("sound", notification.sound_path);
		    }
		    
		    notificationIntent.putExtra("msg", json.toString());
		    notificationIntent.putExtra("local_notification", true);
	
		    // The request code and target are the same on every call, so set() replaces any
		    // earlier alarm scheduled from here; FLAG_UPDATE_CURRENT gives it this call's extras.
		    PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		    
		    // schedule alarm
		    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		    
		    // RTC takes wall-clock milliseconds since the epoch and does not wake a sleeping
		    // device; a time already in the past fires right away.
		    am.set(AlarmManager.RTC, notification.time, contentIntent);
		    
		    MabLog.msg("Creating alarm notification, title: " + notification.title + ", message: " + notification.message);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	    catch (Exception e)
	    {
	    	// Any other exception is printed and not rethrown, so the caller never learns that no
	    	// alarm was set.
	    	e.printStackTrace();
	    }
	}
}
