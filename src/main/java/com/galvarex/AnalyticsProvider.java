package com.galvarex;

import org.json.JSONObject;

/**
 * An analytics service behind AnalyticsInterface. Providers are created by name and set up through
 * their own Init method, which AnalyticsInterface finds by reflection.
 */
public interface AnalyticsProvider
{
	public void StartSession();

	public void EndSession();

	public void Event(String event, String category);

	public void EventWithIntArg(String event, String key, int value, String category);

	public void EventWithFloatArg(String event, String key, float value, String category);

	public void EventWithStringArg(String event, String key, String value, String category);

	public void EventWithJSONArg(String event, JSONObject value, String category);
}
