package com.galvarex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class MabWebBrowser
{
	/**
	 * Open a browser to the specified url
	 */
	public void Open(String url)
	{
		// startActivity throws ActivityNotFoundException when no activity matches, so call Valid
		// first.
		Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        MabActivity.getInstance().startActivity(webIntent);
	}
	
	/**
	 * Is the url valid for a browser to open it
	 */
	public boolean Valid(String url)
	{
		Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		PackageManager pm = MabActivity.getInstance().getBaseContext().getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities( webIntent , PackageManager.MATCH_DEFAULT_ONLY);
		
		return activities.size() > 0;

	}
	
}
