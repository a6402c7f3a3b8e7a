/*
 * Posts a status bar notification for each push message or local notification intent it receives,
 * built from a JSON string in the "msg" extra. Defaults for the activity to open and the icons
 * come from this receiver's manifest meta-data and are overridden by matching JSON keys. Any
 * failure while reading or building ends the handling without a notification and without setting
 * the result code.
 */
package com.galvarex;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONException;
import org.json.JSONObject;

public class MabPushNotificationReceiver extends BroadcastReceiver
{	public static final int NOTIFICATION_ID = 1; 

	@Override
	public void onReceive(Context context, Intent intent)
	{
		GoogleCloudMessaging.getInstance(context);
		String messageType = null;
	    if("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction()))
	    {
	    	messageType = intent.getStringExtra("message_type");
	    	// A RECEIVE intent with no message_type is a plain data message and is treated as gcm;
	    	// other types fall through unless the intent carries local_notification.
	    	if (messageType == null)
	        {
	    		messageType = "gcm";
	        }
	    }
	    
		// Is this from GCM OR do we have a local notification with a message
	    if("gcm".equals(messageType)||intent.hasExtra("local_notification"))
	    {
			try
			{
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(
						Context.NOTIFICATION_SERVICE);
				
				// Read the receiver's meta-data from the manifest
				PackageManager pm = context.getPackageManager();
				// The component is built from this class's own name so the meta-data read is the
				// one declared for this receiver.
				ComponentName cn = new ComponentName(context, this.getClass().getCanonicalName());
	
				ActivityInfo ai = pm.getReceiverInfo(cn, PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;

				// Default Activity
				String activity = bundle.getString("activity");
				// Icons
				String small_icon = bundle.containsKey("small_icon") ? bundle.getString("small_icon") : null;
				String large_icon = bundle.containsKey("large_icon") ? bundle.getString("large_icon") : null;

				Bundle extras = intent.getExtras();
				String msg = extras.getString("msg");
				
				JSONObject json = new JSONObject(msg);
				
				if(json.has("activity")){activity = json.getString("activity");}
				// The generic icon key sets both icons first, so the specific keys that follow
				// win: {"icon":"a","large_icon":"b"} gives small a and large b.
				if(json.has("icon")){small_icon = json.getString("icon"); large_icon = small_icon;}
				if(json.has("small_icon")){small_icon = json.getString("small_icon");}
				if(json.has("large_icon")){large_icon = json.getString("large_icon");}
				
				int defaults = json.has("defaults") ? json.getInt("defaults") : Notification.DEFAULT_LIGHTS;
				boolean auto_cancel = json.has("auto_clear") ? json.getBoolean("auto_clear") : true;
				// Reusing an id replaces the notification already shown under it instead of adding
				// another.
				int notification_id = json.has("notification_id")? json.getInt("notification_id") : NOTIFICATION_ID;
				String badge_number = json.has("badge_number") ? json.getString("badge_number") : "";

				// Title and message are required; getString throws JSONException when either is
				// missing, which is caught below.
				String title = json.getString("title");
				String message = json.getString("message");
				
				Intent activityIntent = null;

				try
				{
					Class activityClass = Class.forName(activity);
					activityIntent = new Intent(context, activityClass);
				}
				catch (ClassNotFoundException | NullPointerException e)
				{
					// This relies on the LAUNCHER intent filter in your AndroidManifest.xml file!!!
					MabLog.msg("Failed to find class for activity: "+activity+", using getLaunchIntentForPackage instead");
					// Class.forName throws NullPointerException when neither the meta-data nor the
					// JSON named an activity, so that case also falls back to the package's launch
					// intent.
					activityIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				}

				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, activityIntent, 0);
				
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				builder.setAutoCancel(auto_cancel);
				builder.setDefaults(defaults);			// notification defaults (sound, vibrate, lights)
						
				builder.setContentTitle(title);
						
				builder.setContentText(message);
				
				builder.setContentInfo(badge_number);

				// Set the intent that will fire when the user taps the notification.
				builder.setContentIntent(contentIntent);
				
				if((small_icon != null) && (!small_icon.isEmpty()))
				{
					// With null type and package the icon string must be a fully qualified name of
					// the form package:type/entry; an unknown name yields 0.
					int resource_id = context.getResources().getIdentifier(small_icon, null, null);
					builder.setSmallIcon(resource_id);
				}
				else
				{
					MabLog.msg("A small icon must be specified in the AndroidManifest.xml or the notification will not be sent!!!");
				}
				
				if((large_icon != null) && (!large_icon.isEmpty()))
				{
					int resource_id = context.getResources().getIdentifier(large_icon, null, null);
			
					// 0 means the name did not resolve, and the large icon is then left unset.
					if(resource_id != 0)
					{
						Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource_id);
						builder.setLargeIcon(bitmap);
					}
				}
				
				if(json.has("sound"))
				{
					Uri.Builder sound_uri_builder = new Uri.Builder();
					// The sound value becomes only the path of a URI with no scheme or authority.
					sound_uri_builder.path(json.getString("sound"));
					Uri sound_uri = sound_uri_builder.build();	
					
					builder.setSound(sound_uri);
				}

			    notificationManager.notify(notification_id, builder.getNotification());

			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
				return;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				return;
			}
			catch(Exception e)
			{
				return;
			}

		    setResultCode(Activity.RESULT_OK);
	    }	    
	}
}
