/*
 * Stand-in for the expansion-file downloader library's download service (not served). No
 * download is needed when every file the download database lists is on disk. Otherwise the
 * service is asked to start, and a connected client is taken through the licence check, which
 * the stand-in licence server always refuses: FETCHING_URL, then FAILED_UNLICENSED.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.c;

import java.io.File;

public abstract class DownloaderService extends Service
{
	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int LVL_CHECK_REQUIRED = 1;
	public static final String EXTRA_PENDING_INTENT = "EPI";

	private static final int MSG_CLIENT_UPDATED = 1;
	private static final int MSG_CONTINUE = 2;
	private static final int MSG_PAUSE = 3;

	private Messenger client;

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient, Class<?> serviceClass)
		throws PackageManager.NameNotFoundException
	{
		context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		DownloadInfo[] infos = DownloadsDB.getDB(context).a();
		boolean present = infos != null;
		for (int i = 0; present && i < infos.length; i++)
			present = new File(Helpers.a(context, infos[i].c)).isFile();
		if (present)
			return NO_DOWNLOAD_REQUIRED;

		Intent intent = new Intent(context, serviceClass);
		intent.putExtra(EXTRA_PENDING_INTENT, notificationClient);
		context.startService(intent);
		return LVL_CHECK_REQUIRED;
	}

	public static int startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass)
		throws PackageManager.NameNotFoundException
	{
		PendingIntent pending = (PendingIntent) notificationClient.getParcelableExtra(EXTRA_PENDING_INTENT);
		return startDownloadServiceIfRequired(context, pending, serviceClass);
	}

	/** Binds to a new instance of the service; the returned Messenger takes the proxy's commands. */
	public static Messenger connect(Context context, Class<?> serviceClass)
	{
		final DownloaderService service;
		try
		{
			service = (DownloaderService) serviceClass.newInstance();
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e);
		}
		return new Messenger(new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				service.handle(msg);
			}
		});
	}

	public static IDownloaderService proxy(final Messenger service)
	{
		return new IDownloaderService()
		{
			public void onClientUpdated(Messenger clientMessenger)
			{
				send(MSG_CLIENT_UPDATED, 0, clientMessenger);
			}

			/** Nothing is ever fetched, so the flags (download over cellular) change nothing. */
			public void setDownloadFlags(int flags)
			{
			}

			public void requestContinueDownload()
			{
				send(MSG_CONTINUE, 0, null);
			}

			public void requestPauseDownload()
			{
				send(MSG_PAUSE, 0, null);
			}

			private void send(int what, int arg, Object obj)
			{
				try
				{
					service.send(Message.obtain(null, what, arg, 0, obj));
				}
				catch (android.os.RemoteException e)
				{
					throw new IllegalStateException(e);
				}
			}
		};
	}

	private void handle(Message msg)
	{
		switch (msg.what)
		{
		case MSG_CLIENT_UPDATED:
			client = (Messenger) msg.obj;
			checkLicence();
			break;
		case MSG_CONTINUE:
			checkLicence();
			break;
		case MSG_PAUSE:
			c.sendState(client, IDownloaderClient.STATE_PAUSED_BY_REQUEST);
			break;
		}
	}

	/** The licence server stand-in refuses every key, so no file is ever fetched. */
	private void checkLicence()
	{
		c.sendState(client, IDownloaderClient.STATE_FETCHING_URL);
		getPublicKey();
		getSALT();
		c.sendState(client, IDownloaderClient.STATE_FAILED_UNLICENSED);
	}
}
