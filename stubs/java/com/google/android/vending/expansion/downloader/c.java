/*
 * Stand-in for the expansion-file downloader library's marshallers (not served): a client stub
 * whose Messenger hands state messages to the client on the main looper (the stand-in service
 * fetches nothing, so it sends no progress), and a service proxy that runs the stand-in download
 * service's steps.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class c
{
	static final int MSG_STATE = 1;

	/** The client stub. */
	public static IStub a(final IDownloaderClient client, final Class<?> serviceClass)
	{
		final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == MSG_STATE)
					client.onDownloadStateChanged(msg.arg1);
			}
		});
		return new IStub()
		{
			private boolean connected = false;

			public Messenger getMessenger()
			{
				return messenger;
			}

			public void a(Context context)
			{
				connected = true;
				final Messenger service = DownloaderService.connect(context, serviceClass);
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					public void run()
					{
						if (connected)
							client.onServiceConnected(service);
					}
				});
			}

			public void b(Context context)
			{
				connected = false;
			}
		};
	}

	/** The service proxy. */
	public static IDownloaderService b(Messenger service)
	{
		return DownloaderService.proxy(service);
	}

	static void send(Messenger to, int what, int arg, Object obj)
	{
		try
		{
			to.send(Message.obtain(null, what, arg, 0, obj));
		}
		catch (android.os.RemoteException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static void sendState(Messenger to, int state)
	{
		send(to, MSG_STATE, state, null);
	}
}
