package com.galvarex;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the analytics calls to Kontagent's REST API, one GET each, in order, on a worker thread:
 * http(s)://server/api/v1/api_key/message/?s=sender&n=event&st1=category... with data the JSON
 * arguments in base64. The server (host[:port]) is the application's meta-data "kontagent_server";
 * without it nothing is sent. AnalyticsInterface finds Init and KontagentEventWithJSONArg by name.
 */
public class KontagentAnalyticsProvider implements AnalyticsProvider
{
	private String mBaseUrl = null;
	private String mSenderId;

	private final ExecutorService mSender = Executors.newSingleThreadExecutor();

	/**
	 * @param api_key the app's Kontagent key
	 * @param use_https send over HTTPS instead of HTTP
	 * @param sender_id the player the events are counted under
	 */
	public void Init(String api_key, boolean use_https, String sender_id)
	{
		mSenderId = sender_id;
		try
		{
			MabActivity activity = MabActivity.getInstance();
			ApplicationInfo metaInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			String server = metaInfo.metaData.getString("kontagent_server");
			if (server != null)
				mBaseUrl = (use_https ? "https://" : "http://") + server + "/api/v1/" + api_key + "/";
			else
				MabLog.err("Kontagent: no kontagent_server meta-data, nothing will be sent");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			MabLog.err("Kontagent: failed to load meta-data, NameNotFound: " + e.getMessage());
		}
		catch (NullPointerException e)
		{
			MabLog.err("Kontagent: failed to load meta-data, NullPointer: " + e.getMessage());
		}
	}

	/**
	 * A page request, from which the service counts sessions.
	 */
	@Override
	public void StartSession()
	{
		Send("pgr", "");
	}

	/**
	 * The service has no end-of-session message: nothing is sent.
	 */
	@Override
	public void EndSession()
	{
		MabLog.msg("Kontagent EndSession");
	}

	@Override
	public void Event(String event, String category)
	{
		Send("evt", Param("n", event) + Param("st1", category));
	}

	/**
	 * The key goes as the subtype st2 and the value as the event's value v.
	 */
	@Override
	public void EventWithIntArg(String event, String key, int value, String category)
	{
		Send("evt", Param("n", event) + Param("st1", category) + Param("st2", key) + Param("v", String.valueOf(value)));
	}

	@Override
	public void EventWithFloatArg(String event, String key, float value, String category)
	{
		EventWithKeyedData(event, key, (double) value, category);
	}

	@Override
	public void EventWithStringArg(String event, String key, String value, String category)
	{
		EventWithKeyedData(event, key, value, category);
	}

	@Override
	public void EventWithJSONArg(String event, JSONObject value, String category)
	{
		Send("evt", Param("n", event) + Param("st1", category) + Data(value));
	}

	/**
	 * variant goes as the event's value v and level as its level l.
	 */
	public void KontagentEventWithJSONArg(String event, JSONObject value, String category, int variant, int level)
	{
		Send("evt", Param("n", event) + Param("st1", category) + Param("v", String.valueOf(variant)) + Param("l", String.valueOf(level)) + Data(value));
	}

	/**
	 * An event whose value goes as {key: value} in the data; a value JSON refuses (NaN) sends nothing.
	 */
	private void EventWithKeyedData(String event, String key, Object value, String category)
	{
		try
		{
			JSONObject jsValue = new JSONObject();
			jsValue.put(key, value);
			Send("evt", Param("n", event) + Param("st1", category) + Param("st2", key) + Data(jsValue));
		}
		catch (JSONException e)
		{
			MabLog.err("Kontagent.EventWithKeyedData");
			e.printStackTrace();
		}
	}

	private String Param(String name, String value)
	{
		if (value == null)
			return "";
		try
		{
			return "&" + name + "=" + URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private String Data(JSONObject value)
	{
		if (value == null)
			return "";
		try
		{
			return Param("data", Base64.encodeToString(value.toString().getBytes("UTF-8"), Base64.NO_WRAP));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private void Send(String message, String params)
	{
		if (mBaseUrl == null)
		{
			MabLog.err("Kontagent: not sent, no server: " + message);
			return;
		}
		String query = Param("s", mSenderId) + params;
		final String url = mBaseUrl + message + "/?" + (query.length() > 0 ? query.substring(1) : "");
		mSender.execute(new Runnable()
		{
			public void run()
			{
				HttpURLConnection connection = null;
				try
				{
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					int code = connection.getResponseCode();
					if (code / 100 != 2)
						MabLog.err("Kontagent: " + url + " answered " + code);
				}
				catch (Exception e)
				{
					MabLog.err("Kontagent: sending failed: " + e.toString());
				}
				finally
				{
					if (connection != null)
						connection.disconnect();
				}
			}
		});
	}
}
