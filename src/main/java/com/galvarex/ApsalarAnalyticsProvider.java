/*
 * Implements AnalyticsProvider by handing sessions and events to the com.apsalar.sdk package.
 * Init, which AnalyticsInterface invokes reflectively, stores the activity, key and secret that
 * StartSession later passes on, so Init must run first. Each typed event method wraps its single
 * key/value pair in a JSONObject, and every method ignores the category argument.
 */
package com.galvarex;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class ApsalarAnalyticsProvider implements AnalyticsProvider 
{
	private String mAppKey;
	private String mSecret;
	
	private MabActivity mActivity;
	
	public void Init(String key, String secret)
	{
		mActivity 	= MabActivity.getInstance();
		mAppKey 	= key;
		mSecret		= secret;
	}
	
	@Override
	public void StartSession()
	{
		com.apsalar.sdk.b.a(mActivity, mAppKey, mSecret);
	}

	@Override
	public void EndSession()
	{
		com.apsalar.sdk.b.a();
	}

	@Override
	public void Event(String event, String category)
	{
		com.apsalar.sdk.b.a(event);
	}

	/**
	 * For example, key "score" with value 7 sends the event with {"score":7}. A null key makes put
	 * throw JSONException, which is logged, and the event is not sent.
	 */
	@Override
	public void EventWithIntArg(String event, String key, int value, String category)
	{
		try 
		{
			JSONObject jsValue = new JSONObject();
			jsValue.put(key, value);
			
			com.apsalar.sdk.b.a(event, jsValue);
		} 
		catch (JSONException e) 
		{
			MabLog.err("ApsalarImpl.EventWithIntArg");
			e.printStackTrace();
		}
	}

	/**
	 * The float is widened to double; a NaN or infinite value makes put throw, so the event is
	 * dropped after logging.
	 */
	@Override
	public void EventWithFloatArg(String event, String key, float value, String category)
	{
		try 
		{
			JSONObject jsValue = new JSONObject();
			jsValue.put(key, value);
			
			com.apsalar.sdk.b.a(event, jsValue);
		} 
		catch (JSONException e) 
		{
			MabLog.err("ApsalarImpl.EventWithFloatArg");
			e.printStackTrace();
		}
		
	}

	@Override
	public void EventWithStringArg(String event, String key, String value, String category) 
	{
		try 
		{
			JSONObject jsValue = new JSONObject();
			jsValue.put(key, value);
			
			com.apsalar.sdk.b.a(event, jsValue);
		} 
		catch (JSONException e) 
		{
			MabLog.err("ApsalarImpl.EventWithStringArg");
			e.printStackTrace();
		}
	}
	
	/**
	 * Accepts an Object that must be an android.os.Bundle, or the cast throws ClassCastException.
	 * Each entry is copied into JSON. If one put fails, the loop stops, and the entries copied
	 * before it are still sent, because the send sits outside the try.
	 */
	public void EventWithBundle(String event, Object bundle)
	{
		Bundle bundle_ = (Bundle) bundle;
		
		JSONObject jsBundle = new JSONObject();		
		try
		{
			for(String key : bundle_.keySet())
			{
				jsBundle.put(key, bundle_.get(key));
			}
		}
		catch (JSONException e)
		{
			MabLog.err("ApsalarAnalyticsProvider.EventWithBundle");
			e.printStackTrace();
		}
		
		com.apsalar.sdk.b.a(event, jsBundle);	
	}

	@Override
	public void EventWithJSONArg(String event, JSONObject value, String category)
	{
		com.apsalar.sdk.b.a(event, value);
	}

}
