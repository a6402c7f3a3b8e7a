/*
 * Stand-in for the Tapjoy SDK's connection (not served), whose members the project calls as
 * static ones. The service keeps the user's points account (currency and balance, a setting);
 * answers come later on the main looper through the listener given. The offer wall stays open
 * until the user closes it; points the user earns in it go to the account.
 */
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f
{
	public static final int OFFER_WALL = 0;

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static f instance;
	private static String currency;
	private static int balance;

	private O notifier;
	private boolean wallOpen;

	/** The user's points account with the service. */
	public static synchronized void setAccount(String currency, int balance)
	{
		f.currency = currency;
		f.balance = balance;
	}

	/** The user's points balance with the service. */
	public static synchronized int balance()
	{
		return balance;
	}

	/** The connection, or null before connecting and after shutdown. */
	public static f a()
	{
		return instance;
	}

	public static void a(Context context, String appId, String secretKey)
	{
		instance = new f();
	}

	public static void a(O notifier)
	{
		if (instance != null)
			instance.notifier = notifier;
	}

	public static void a(final z listener)
	{
		final boolean connected = instance != null;
		handler.post(new Runnable()
		{
			public void run()
			{
				if (!connected)
					listener.getUpdatePointsFailed("not connected");
				else
					listener.getUpdatePoints(currency, balance());
			}
		});
	}

	public static void a(final int points, final A listener)
	{
		final boolean connected = instance != null;
		handler.post(new Runnable()
		{
			public void run()
			{
				String error = null;
				int left = 0;
				synchronized (f.class)
				{
					if (!connected)
						error = "not connected";
					else if (points <= 0 || points > balance)
						error = "cannot spend " + points + " of " + balance;
					else
						left = balance -= points;
				}
				if (error != null)
					listener.getSpendPointsResponseFailed(error);
				else
					listener.getSpendPointsResponse(currency, left);
			}
		});
	}

	/** Opens the offer wall. */
	public static void b()
	{
		final f connection = instance;
		if (connection == null || connection.wallOpen)
			return;
		connection.wallOpen = true;
		handler.post(new Runnable()
		{
			public void run()
			{
				if (connection.notifier != null)
				{
					connection.notifier.viewWillOpen(OFFER_WALL);
					connection.notifier.viewDidOpen(OFFER_WALL);
				}
			}
		});
	}

	public static void c()
	{
		instance = null;
	}

	/** Whether the offer wall is open. */
	public static boolean wallOpen()
	{
		return instance != null && instance.wallOpen;
	}

	/** The user completes offers in the open wall, earning points into the account. */
	public static void earn(int points)
	{
		if (!wallOpen())
			return;
		synchronized (f.class)
		{
			balance += points;
		}
	}

	/** The user closes the offer wall. */
	public static void close()
	{
		f connection = instance;
		if (connection == null || !connection.wallOpen)
			return;
		connection.wallOpen = false;
		if (connection.notifier != null)
		{
			connection.notifier.viewWillClose(OFFER_WALL);
			connection.notifier.viewDidClose(OFFER_WALL);
		}
	}
}
