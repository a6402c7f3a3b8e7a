/*
 * Opens URLs in another app through ACTION_VIEW intents, with CanOpenURL to check first whether
 * any activity would accept one.
 */
package com.galvarex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class SIFWebBrowse
{
	static SIFWebBrowse instance;

	public static void LaunchWebBrowserWithURL(String url)
	{
		MabLog.msg("Launch web browser with URL called in Java class WebBrowse");

		Intent intent 	= new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		// startActivity throws ActivityNotFoundException when no activity handles the intent, the
		// case CanOpenURL reports as false.
		MabActivity.getInstance().startActivity(intent);
	}

	public static boolean CanOpenURL(String url)
	{
		MabLog.msg("Can open URL called in Java class WebBrowse");

		Intent intent 					= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		PackageManager packageManager 	= MabActivity.getInstance().getBaseContext().getPackageManager();

		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return activities.size() > 0;
	}
}
