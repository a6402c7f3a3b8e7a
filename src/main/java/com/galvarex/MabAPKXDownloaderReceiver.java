/*
 * Restarts the expansion download service from this broadcast's intent when a download is still
 * required; the result is ignored, and a NameNotFoundException is only printed.
 */
package com.galvarex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class MabAPKXDownloaderReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		MabLog.msg("Starting APKX Reciever");

		try
		{
            DownloaderService.startDownloadServiceIfRequired(context, intent, MabAPKXDownloaderService.class);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
	}
}
