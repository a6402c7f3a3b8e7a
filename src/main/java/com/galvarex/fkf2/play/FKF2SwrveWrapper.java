package com.galvarex.fkf2.play;

import android.content.Context;

import com.galvarex.MabActivity;
import com.galvarex.MabLog;
import com.swrve.sdk.C;

import java.util.HashMap;
import java.util.Map;

/**
 * This class handles the communication between the C++ side and the Swrve SDK.
 * The native C++ side instantiates it, not the Java side.
 * The resources will be available once the OnLoaded function has been called.
 */
public class FKF2SwrveWrapper {

	/**
	 * Native instance pointer that is passed back on callbacks. It is 0 after Destroy.
	 */
	long thiz;
	SwrveResourceHolder[] swrve_resources;
	static final String[] swrve_resource_names =  {
		"fkf2_config",
		"fkf2_ads_nuf",
		"fkf2_watch_ad_payout",
		"fkf2_disable_ad_price_tier",
		"fkf2_match_length_seconds",
		"fkf2_nuf_match_length_seconds",
		"fkf2_stamina_recharge_segment_seconds",
		"fkf2_stamina_max",
		"fkf2_difficulty",
		"fkf2_nuf",
		"fkf2_hot_deal",
		"fkf2_ad_interstitial",
		"fkf2_card_pack_price",
		"fkf2_reward_cost_scale",
		"fkf2_stamina_cost",
		"fkf2_upsell_text"
	};
	/**
	 * Must equal swrve_resource_names.length. res_idx indexes both arrays.
	 */
	static final int NUM_SWRVE_RESOURCES = 16;
	/**
	 * Called on the render thread by ResourcesLoadedRunnable, with thiz as it is at that moment.
	 */
	final native void nativeResourcesOnLoaded(long thiz);

	/**
	 * Constructor, allocates the necessary space for the SwrveResourceHolder instances,
	 * the pointer to the C++ object instance as well as setting the function names that
	 * shall be called for the OnDestroy, OnPause and OnResume events
	 * @param thiz pointer to a native instance, to allow callbacks to the C++ side through these JNI-called functions
	 */
	public FKF2SwrveWrapper(long thiz)
	{
		// The strings registered below name this class's OnDestroy, OnPause and OnResume methods.
		// They must change if those methods are renamed.
		this.thiz = thiz;
		// The array entries stay null until Init, so the getters and the resource callback depend
		// on Init having run.
		swrve_resources = new SwrveResourceHolder[NUM_SWRVE_RESOURCES];

		// Notify the swrve sdk when the activity is destroyed
		MabActivity.OnDestroy.add(this, "OnDestroy");
		// When the activity pauses, we notify the swrve sdk
		MabActivity.OnPause.add(this, "OnPause");
		// When the activity resumes, we notify the swrve sdk
		MabActivity.OnResume.add(this, "OnResume");
	}

	/**
	 * Initialises the Swrve SDK with the parameters received from the native C++ side
	 * @param stack Swrve stack
	 * @param api_key its instance key
	 * @param app_id the application's id
	 */
	public void Init(String stack, String api_key, int app_id)
	{
		// Create config
		com.swrve.sdk.a.a_2 config = new com.swrve.sdk.a.a_2();

		// The SDK needs the application context
		Context context = MabActivity.getInstance().getApplicationContext();

		// Initialise the SDK
		android.support.v4.b.a_2.c().a(context, app_id, api_key, stack, config);
		MabLog.msg("***** Swrve android init");

		// Allocates the space for all the SwrveResourceHolders
		for (int i = 0; i < NUM_SWRVE_RESOURCES; ++i) {
			// The holders are created before GetUserResources, because the callback writes into
			// every one of them.
			swrve_resources[i] = new SwrveResourceHolder();
		}

		// Ask for the Swrve server to send over the resources
		GetUserResources();
	}

	/**
	 * Called by the native C++ side, to clear/reset the thiz pointer
	 */
	public void Destroy()
	{
		// A ResourcesLoadedRunnable that is still queued reads thiz when it runs, so it will pass
		// this 0 to native code.
		thiz = 0;
	}

	/**
	 * Activity OnResume method, calls the appropriate Swrve function
	 */
	public void OnResume()
	{
		android.support.v4.b.a_2.c().c();
	}

	/**
	 * Activity OnPause method, calls the appropriate Swrve function
	 */
	public void OnPause()
	{
		android.support.v4.b.a_2.c().b();
	}

	/**
	 * Activity OnDestroy method, calls the appropriate Swrve function
	 */
	public void OnDestroy()
	{
		android.support.v4.b.a_2.d();
	}

	/**
	 * Updates one of the user's Swrve properties.
	 * @param name the property's name
	 * @param val the new property value
	 */
	public void UpdateUserProperty(String name, String val)
	{
		// A single-entry map, so each call updates exactly one property.
		Map<String,String> props = new HashMap<String,String>();
		props.put(name, val);
		android.support.v4.b.a_2.c().a(props);
	}

	/**
	 * Sends an event to the Swrve server, with no params.
	 * @param event_name the event's name
	 */
	public void Event(String event_name)
	{
		android.support.v4.b.a_2.a(event_name, null);
	}

	/**
	 * Sends an event to the Swrve server, with an "info" param.
	 * @param event_name the event's name
	 * @param info the event's info string
	 */
	public void EventWithInfo(String event_name, String info)
	{
		Map<String,String> params = new HashMap<String,String>();
		// The info string is always sent under the fixed key "info".
		params.put("info", info);
		android.support.v4.b.a_2.a(event_name, params);
	}

	/**
	 * Sends an event to the Swrve server, with any number of parameters, passed as a flat JSON object string.
	 * <span class="warn">Object nesting is not supported here.</span>
	 * @param event_name the event's name
	 * @param json_string the event's parameters formatted as a JSON string
	 */
	public void EventWithParams(String event_name, String json_string)
	{
		Map<String,String> params = new HashMap<String,String>();
		// Expects a flat object with a brace at each end. For example,
		// {"level":"3","mode":"arena"} splits into level, 3, mode, arena and becomes level=3,
		// mode=arena.
		String json_no_brackets = json_string.substring(1, json_string.length()-1);
		String[] tokens = json_no_brackets.split(":|,");
		// Keys and values are taken in pairs, and an odd last token is dropped.
		for (int i=0; i+1<tokens.length; i+=2) {
			// Every quote character is removed, not only the outer ones.
			String key = tokens[i].replaceAll("\"","");
			String val = tokens[i+1].replaceAll("\"","");
			params.put(key,val);
		}
		android.support.v4.b.a_2.a(event_name, params);
	}

	/**
	 * Calls the Swrve SDK function to purchase one or more items, with cost and currency.
	 * @param item the name of the item(s)
	 * @param currency the currency the items are paid in
	 * @param cost the price of the item
	 * @param quantity the number of items to buy
	 */
	public void Purchase(String item, String currency, int cost, int quantity)
	{
		android.support.v4.b.a_2.c().a(item, currency, cost, quantity);
	}

	/**
	 * Calls the Swrve SDK function that notifies whenever the user has access to a new resource
	 * @param item the name of the item(s)
	 * @param quantity the number of items received
	 * @param cost the price paid
	 * @param currency the currency the items are paid in
	 */
	public void BuyIn(String item, int quantity, float cost, String currency)
	{
		String payment_provider = ""; // No payment provider
		android.support.v4.b.a_2.c().a(item, quantity, cost, currency, payment_provider);
	}

	/**
	 * Calls the Swrve SDK function that notifies whenever a currency is granted
	 * @param currency the currency received
	 * @param gift_amount the amount of currency received
	 */
	public void CurrencyGiven(String currency, float gift_amount)
	{
		android.support.v4.b.a_2.c().a(currency, gift_amount);
	}

	/**
	 * Attempts to retrieve a certain float value from the Swrve servers
	 * @param res_name the name of the resource to retrieve
	 * @param res_idx the index of the resource in the swrve_resource_names array
	 * @param default_val the value to fall back on if the resource didn't arrive
	 * @return the specified value if it was found, otherwise the default value
	 */
	public float GetFloat(String res_name, int res_idx, float default_val)
	{
		// Returns default_val when the holder has no map, the key is absent or the value does not
		// parse. Whitespace is trimmed, so " 2.5 " gives 2.5.
		float f = default_val;
		Map<String,String> res = GetResource(res_idx);
		if (res != null && res.containsKey(res_name)) {
			String s = res.get(res_name);
			try {
				f = Float.valueOf(s.trim()).floatValue();
			} catch (NumberFormatException e){
				MabLog.msg("NumberFormatException: " + e.getMessage());
			}
		}
		return f;
	}

	/**
	 * Attempts to retrieve a certain bool value from the Swrve servers
	 * @param res_name the name of the resource to retrieve
	 * @param res_idx the index of the resource in the swrve_resource_names array
	 * @param default_val the value to fall back on if the resource didn't arrive
	 * @return the specified value if it was found, otherwise the default value
	 */
	public boolean GetBool(String res_name, int res_idx, boolean default_val)
	{
		boolean b = default_val;
		Map<String,String> res = GetResource(res_idx);
		if (res != null && res.containsKey(res_name)) {
			String s = res.get(res_name);
			// Only the exact lowercase strings true and false change the result. "True" or " true"
			// keeps default_val.
			if ("true".equals(s))
				b = true;
			else if ("false".equals(s))
				b = false;
		}
		return b;
	}

	/**
	 * Attempts to retrieve a certain int value from the Swrve servers
	 * @param res_name the name of the resource to retrieve
	 * @param res_idx the index of the resource in the swrve_resource_names array
	 * @param default_val the value to fall back on if the resource didn't arrive
	 * @return the specified value if it was found, otherwise the default value
	 */
	public int GetInt(String res_name, int res_idx, int default_val)
	{
		int i = default_val;
		Map<String,String> res = GetResource(res_idx);
		if (res != null && res.containsKey(res_name)) {
			String s = res.get(res_name);
			try {
				// Integer.valueOf rejects decimals, so "3.5" is logged and default_val is
				// returned.
				i = Integer.valueOf(s.trim()).intValue();
			} catch (NumberFormatException e){
				MabLog.msg("NumberFormatException: " + e.getMessage());
			}
		}
		return i;
	}

	/**
	 * Attempts to retrieve a certain string value from the Swrve servers
	 * @param res_name the name of the resource to retrieve
	 * @param res_idx the index of the resource in the swrve_resource_names array
	 * @param default_val the value to fall back on if the resource didn't arrive
	 * @return the specified value if it was found, otherwise the default value
	 */
	public String GetString(String res_name, int res_idx, String default_val)
	{
		String s = default_val;
		Map<String,String> res = GetResource(res_idx);
		// A key that is present with a null value returns null, not default_val.
		if (res != null && res.containsKey(res_name))
			s = res.get(res_name);
		return s;
	}

	/**
	 * Notifies the native side, on the render thread, that the resources have loaded.
	 */
	public void OnLoaded()
	{
		// The native callback runs on the render thread, not on the thread that delivered the
		// resources.
		MabActivity.getInstance().runOnRenderThread(new ResourcesLoadedRunnable(this));
	}

	/**
	 * Asks the Swrve server if there are any resources available,
	 * registers a callback to be called right after the Swrve SDK
	 * has finished dealing with the servers.
	 */
	public void GetUserResources()
	{
		MabActivity activity = MabActivity.getInstance();
		com.swrve.sdk.d.a_2 listener = new SwrveResourcesCallback(this);
		// Results reach swrve_resources only through SwrveResourcesCallback.
		C resources_req = new C(activity, listener);
		android.support.v4.b.a_2.c().a(resources_req);
	}

	final Map<String,String> LoadResources(Map<String,Map<String,String>> resources, String resource_name)
	{
		MabLog.msg("LoadResources: " + resource_name);
		// Returns null both when the name is absent and when it maps to null. Callers treat either
		// case as not received.
		if (resources.containsKey(resource_name)) {
			Map<String,String> res = resources.get(resource_name);
			if (res != null) {
				MabLog.msg("**** RECEIVED SWRVE RESOURCE: " + resource_name +" ****");
				return res;
			}
		}
		return null;
	}

	private Map<String,String> GetResource(int res_idx)
	{
		// res_idx must be between 0 and 15, and Init must have run. The map is null until the
		// callback stores one.
		return swrve_resources[res_idx].resources;
	}
}
