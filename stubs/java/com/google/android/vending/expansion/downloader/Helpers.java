/* Stand-in for the expansion-file downloader library's helpers (not served). */
package com.google.android.vending.expansion.downloader;

import android.content.Context;

import com.galvarex.fkf2.play.R;

import java.io.File;
import java.util.Locale;

public class Helpers
{
	public static int getDownloaderStringResourceIDFromState(int state)
	{
		switch (state)
		{
		case IDownloaderClient.STATE_IDLE: return R.string.state_idle;
		case IDownloaderClient.STATE_FETCHING_URL: return R.string.state_fetching_url;
		case IDownloaderClient.STATE_CONNECTING: return R.string.state_connecting;
		case IDownloaderClient.STATE_DOWNLOADING: return R.string.state_downloading;
		case IDownloaderClient.STATE_COMPLETED: return R.string.state_completed;
		case IDownloaderClient.STATE_PAUSED_BY_REQUEST: return R.string.state_paused_by_request;
		case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION: return R.string.state_paused_wifi_disabled;
		case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION: return R.string.state_paused_network_unavailable;
		case IDownloaderClient.STATE_PAUSED_ROAMING: return R.string.state_paused_roaming;
		case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE: return R.string.state_paused_sdcard_unavailable;
		case IDownloaderClient.STATE_FAILED_UNLICENSED: return R.string.state_failed_unlicensed;
		case IDownloaderClient.STATE_FAILED_FETCHING_URL: return R.string.state_failed_fetching_url;
		case IDownloaderClient.STATE_FAILED_CANCELED: return R.string.state_failed_cancelled;
		case IDownloaderClient.STATE_FAILED: return R.string.state_failed;
		default: return R.string.state_unknown;
		}
	}

	/** Bytes per millisecond as kilobytes per second. */
	public static String getSpeedString(float bytesPerMillisecond)
	{
		return String.format(Locale.US, "%.2f", bytesPerMillisecond * 1000 / 1024);
	}

	public static String getTimeRemaining(long milliseconds)
	{
		long seconds = milliseconds / 1000;
		// Always hours:minutes:seconds here, so 3,725,000 ms gives 1:02:05; the library's helper
		// instead formats HH:mm when more than an hour remains and mm:ss otherwise.
		return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** The full path of an expansion file. */
	public static String a(Context context, String fileName)
	{
		return context.getObbDir() + File.separator + fileName;
	}

	/** "x.xxMB /y.yyMB". */
	public static String a(long progress, long total)
	{
		return String.format(Locale.US, "%.2fMB /%.2fMB", progress / 1048576f, total / 1048576f);
	}
}
