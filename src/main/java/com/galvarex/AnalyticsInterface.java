/*
 * Routes the app's analytics calls to one provider object chosen at run time. A lazily created
 * shared instance holds that provider, which InitialiseApsalar or InitialiseKontagent loads by
 * class name through reflection and then initialises. The session and event methods log each call
 * and forward it, or log an error when no provider is set. KontagentEventWithJSONArg is the one
 * call not on AnalyticsProvider: it goes through a Method looked up during InitialiseKontagent.
 * CleanUp drops the shared instance, so the next GetInstance starts with no provider until an
 * Initialise method runs again.
 */
package com.galvarex;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class AnalyticsInterface 
{
	/**
	 * Created on the first GetInstance call and set back to null by CleanUp.
	 */
	private static AnalyticsInterface	mInstance;
	/**
	 * Provider that receives forwarded calls; it stays null until an Initialise method finds the
	 * class and its required methods, and while it is null every forwarding call only logs an
	 * error.
	 */
	private AnalyticsProvider 			mImpl;
	/**
	 * Declared method KontagentEventWithJSONArg of the Kontagent provider class, found by name in
	 * InitialiseKontagent and invoked reflectively, because AnalyticsProvider has no such method.
	 */
	private Method						kontagentMethod;
	
	/**
	 * Returns the shared instance, creating one with no provider on first use or after CleanUp.
	 */
	public static AnalyticsInterface GetInstance()
	{
		MabLog.msg("AnalyticsInterface:GetInstance");
		
		if(mInstance == null)
		{
			mInstance = new AnalyticsInterface();
		}
		
		return mInstance;
	}
	
	/**
	 * Loads ApsalarAnalyticsProvider by name. Only if it declares a method named Init does this
	 * create an instance, make it the provider and invoke Init with the key and secret. If the
	 * class or the method is missing, the current provider is left unchanged, and failures are
	 * logged rather than thrown.
	 */
	public void InitialiseApsalar(String apikey, String secret)
	{
		try
		{
			Class<?>	providerClass	= Class.forName("com.galvarex.ApsalarAnalyticsProvider");
			
			Method[] methods = providerClass.getDeclaredMethods();
			
			for(Method method : methods)
			{
				if(method.getName().equals("Init"))
				{
					// The instance is stored before Init runs, so it remains the provider even
					// when Init throws and the InvocationTargetException branch logs the cause.
					mImpl = (AnalyticsProvider) providerClass.newInstance();
					method.invoke(mImpl, apikey, secret);
					
					break;
				}
			}
		} 
		catch (ClassNotFoundException e)
		{
			MabLog.err("Apsalar class not found");
			e.printStackTrace();
		} 
		catch (InvocationTargetException e)
		{
			// Method.invoke wraps any exception thrown by Init; the wrapped cause carries the real
			// message.
			MabLog.err("invocation failed: " + e.getCause().getMessage());
		} 
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} 
		catch (InstantiationException e)
		{
			MabLog.err("Apsalar class could not be instantiated");
			e.printStackTrace();
		}
	}
	
	/**
	 * Scans the declared methods for Init and KontagentEventWithJSONArg. The provider is created
	 * and Init invoked only when both are found, and kontagentMethod keeps its value even when
	 * Init is absent.
	 */
	public void InitialiseKontagent(String api_key, boolean use_https, String sender_id)
	{
		try
		{
			Class<?>	providerClass	= Class.forName("com.galvarex.KontagentAnalyticsProvider");
			Method		initMethod		= null;
			
			Method[] methods = providerClass.getDeclaredMethods();
			
			for(Method method : methods)
			{
				if(method.getName().equals("Init"))
				{
					initMethod = method;
				}
				
				if(method.getName().equals("KontagentEventWithJSONArg"))
				{
					kontagentMethod = method;
				}				
			}
			
			
			if(initMethod != null)
			{
				if(kontagentMethod != null)
				{
					// Both lookups succeeded, so this instance replaces any earlier provider,
					// including an Apsalar one.
					mImpl = (AnalyticsProvider) providerClass.newInstance();
					// Arguments go to Init in declared order: api_key, use_https, sender_id.
					initMethod.invoke(mImpl, api_key, use_https, sender_id);
				}
			}
			
		} 
		catch (ClassNotFoundException e)
		{
			MabLog.err("Kontagent class not found");
			e.printStackTrace();
		} 
		catch (InvocationTargetException e)
		{
			MabLog.err("invocation failed: " + e.getCause().getMessage());
		} 
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} 
		catch (InstantiationException e)
		{
			MabLog.err("Kontagent class could not be instantiated");
			e.printStackTrace();
		}
	}

	public void StartSession()
	{
		MabLog.msg("AnalyticsInterface:StartSession");
		if(mImpl != null)
		{
			mImpl.StartSession();
		}
		else
		{
			MabLog.err("No Analytics Implementation");
		}
	}
	
	public void EndSession()
	{
		MabLog.msg("AnalyticsInterface:EndSession");
		if(mImpl != null)
		{
			mImpl.EndSession();
		}
		else
		{
			MabLog.err("No Analytics Implementation");
		}
	}
	
	/**
	 * Category and event are logged back to back with no separator; for example, category "ui" and
	 * event "tap" log as "uitap".
	 */
	public void Event(String event, String category)
	{
		MabLog.msg("AnalyticsInterface:Event: " + category + event);
		if(mImpl != null)
		{
			mImpl.Event(event, category);
		}
		else
		{
			MabLog.err("No Analytics Implementation");
		}
	}
	
	public void EventWithIntArg(String event, String key, int value, String category)
	{
		MabLog.msg("AnalyticsInterface:EventWithIntArg: " + category + "/" + event + ", " + key + ", " + String.valueOf(value));
		if(mImpl != null)
		{
			mImpl.EventWithIntArg(event, key, value, category);
		}
		else
		{
			MabLog.err("No Analytics Implementation");
		}
	}
	
	public void EventWithFloatArg(String event, String key, float value, String category)
	{
		MabLog.msg("AnalyticsInterface:EventWithFloatArg: " + category + "/" + event + ", " + key + ", " + String.valueOf(value));
		if(mImpl != null)
		{
			mImpl.EventWithFloatArg(event, key, value,  category);
		}
		else
		{
			MabLog.err("No Analytics Implementation");
		}
	}
	
	public void EventWithStringArg(String event, String key, String value, String category)
	{
		MabLog.msg("AnalyticsInterface:EventWithStringArg: " + category + "/" + event + ", " + key + ", " + value);
		if(mImpl != null)
		{
			mImpl.EventWithStringArg(event, key, value, category);
		}
		else
		{
			MabLog.err("No Analytics Implementation");
		}
	}
	
	public void EventWithJSONArg(String event, JSONObject value, String category)
	{
		// value must not be null, because its length is read for the log before the provider
		// check.
		MabLog.msg("AnalyticsInterface:EventWithJSONArg: " + category + "/" + event + ", " + value.length());
		if(mImpl != null)
		{
			mImpl.EventWithJSONArg(event, value, category);
		}
		else
		{
			MabLog.err("No Analytics Implementation");
		}
	}
	
	/**
	 * Requires both a provider and the looked-up method; if either is missing, only the error is
	 * logged. variant and level are boxed to Integer for Method.invoke, and the arguments must
	 * match the provider method's declared parameter order.
	 */
	public void KontagentEventWithJSONArg(String event, JSONObject value, String category, int variant, int level)
	{
		MabLog.msg("AnalyticsInterface:KontagentEventEventWithJSONArg: " + category + "/" + event + ", v=" + String.valueOf(variant) + ", l=" + String.valueOf(level) +", " + value.length());
		if(mImpl != null && kontagentMethod != null)
		{
			try {
				kontagentMethod.invoke(mImpl, event, value, category, variant, level);
			} catch (InvocationTargetException e) {
				MabLog.err("invocation failed: " + e.getCause().getMessage());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		else
		{
			MabLog.err("No Analytics Implementation");
		}
	}
	
	/**
	 * Only drops the shared instance; the provider object is not told to end its session.
	 */
	public static void CleanUp()
	{
		MabLog.msg("AnalyticsInterface: CleanUp");
		mInstance = null;
	}
}
