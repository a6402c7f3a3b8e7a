/*
 * Stand-in for the Swrve SDK's entry point (obfuscated as android.support.v4.b.a_2; not the
 * support library), not served: no network. c() gives the SDK instance, d() shuts it down (the
 * next c() gives a new, uninitialised one). The instance records init, resume, pause, user
 * updates, purchases, buy-ins, currency given and events with their values, as the service would
 * receive them (recorded()). getUserResources answers later on the main looper with the resources
 * that setResources holds (name -> key -> value), or with an error before init.
 */
package android.support.v4.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class a_2
{
	/** The SDK instance. */
	public static class Instance
	{
		private boolean initialised;

		/** Initialises the SDK for the app. */
		public void a(Context context, int appId, String apiKey, String stack, com.swrve.sdk.a.a_2 config)
		{
			initialised = true;
			record("init(" + appId + ", " + apiKey + ", " + stack + ")");
		}

		/** The activity resumed. */
		public void c()
		{
			record("onResume()");
		}

		/** The activity paused. */
		public void b()
		{
			record("onPause()");
		}

		/** User properties. */
		public void a(Map<String, String> attributes)
		{
			record("userUpdate(" + sorted(attributes) + ")");
		}

		/** An item bought with in-game currency. */
		public void a(String item, String currency, int cost, int quantity)
		{
			record("purchase(" + item + ", " + currency + ", " + cost + ", " + quantity + ")");
		}

		/** Currency bought with real money. */
		public void a(String rewardCurrency, int rewardAmount, double localCost, String localCurrency, String paymentProvider)
		{
			record("buyIn(" + rewardCurrency + ", " + rewardAmount + ", " + localCost + ", " + localCurrency + ", " + paymentProvider + ")");
		}

		/** Currency given to the user. */
		public void a(String currency, double amount)
		{
			record("currencyGiven(" + currency + ", " + amount + ")");
		}

		/** getUserResources: the answer comes later on the main looper. */
		public void a(final com.swrve.sdk.C listener)
		{
			record("getUserResources()");
			final boolean ready = initialised;
			final Map<String, Map<String, String>> answer = new HashMap<String, Map<String, String>>();
			synchronized (a_2.class)
			{
				for (Map.Entry<String, Map<String, String>> resource : resources.entrySet())
					answer.put(resource.getKey(), new HashMap<String, String>(resource.getValue()));
			}
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				public void run()
				{
					if (ready)
						listener.a(answer, new JSONObject(answer).toString());
					else
						listener.a(new IllegalStateException("Swrve is not initialised"));
				}
			});
		}
	}

	private static Instance instance;
	private static final List<String> received = new ArrayList<String>();
	private static Map<String, Map<String, String>> resources = new HashMap<String, Map<String, String>>();

	public static synchronized Instance c()
	{
		if (instance == null)
			instance = new Instance();
		return instance;
	}

	/** The activity is destroyed: the SDK shuts down. */
	public static synchronized void d()
	{
		record("onDestroy()");
		instance = null;
	}

	/** An event with its payload (null: none). */
	public static void a(String name, Map<String, String> payload)
	{
		record("event(" + name + ", " + (payload == null ? "null" : sorted(payload)) + ")");
	}

	/** Setting: the user resources the service serves (name -> key -> value). */
	public static synchronized void setResources(Map<String, Map<String, String>> served)
	{
		resources = new HashMap<String, Map<String, String>>(served);
	}

	/** What the service received so far, oldest first; clearing it starts afresh. */
	public static synchronized List<String> recorded()
	{
		return received;
	}

	private static synchronized void record(String call)
	{
		received.add(call);
	}

	private static String sorted(Map<String, String> map)
	{
		return new TreeMap<String, String>(map).toString();
	}
}
