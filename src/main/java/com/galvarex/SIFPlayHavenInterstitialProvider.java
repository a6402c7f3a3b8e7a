/*
 * Manages PlayHaven content placements for native code. Cache, Show and the purchase trackers post
 * runnables to a Handler on the main looper, and IsReady, Show and Cache decide by comparing each
 * request's f() with the Done, Initialized and Preloaded constants. The SDK listener methods fire
 * the matching public MabEvent, queue a native notice on the render thread, and drop the placement
 * from requests once it is dismissed, empty or failed, so the next Cache or IsReady starts over.
 * Destroy zeroes thiz, clears the static instance and detaches from the activity's resume and
 * pause events.
 */
package com.galvarex;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import v2.com.playhaven.model.PHContent;
import v2.com.playhaven.model.PHPurchase;

/**
 * Keeps at most one request per placement in requests. Each PlayHaven callback fires its MabEvent,
 * where it has one, on the calling thread, then queues a native notice on the render thread.
 */
public class SIFPlayHavenInterstitialProvider implements v2.com.playhaven.c.a_2, v2.com.playhaven.c.d
{
	public SIFPlayHavenInterstitialProvider(long aThiz)
	{
		thiz 			= aThiz;
		activity 		= MabActivity.getInstance();
		// Bound to the main looper, so everything posted through it runs on the main thread,
		// whatever thread called in.
		handler 		= new Handler(Looper.getMainLooper());
		requests		= new HashMap<String, v2.com.playhaven.d.b.a_2>();
		// The static instance is the most recently constructed provider, and Destroy sets it back
		// to null. The MoPub path's registry is made anew to listen to this provider.
		instance		= this;
		PlayHavenMPCustomEvent.resetDelegate();
	}

	MabActivity 				activity;
	private Handler 			handler;
	PHPurchase					current_purchase= null;
	long 						thiz;
	/**
	 * Placement key of the last content reported by onDisplayedContent.
	 */
	String						displayed_content=null;
	/**
	 * Keyed by placement, the same string the callbacks read from request.b_4 when they remove
	 * entries.
	 */
	HashMap<String, v2.com.playhaven.d.b.a_2> requests;
	/**
	 * Read by onResume, which does nothing while it is true, and reset to false by onPause.
	 */
	boolean						initialising	= false;

	/**
	 * Each event is triggered with the placement string on the thread that delivered the SDK
	 * callback, before the native notice is queued.
	 */
	public MabEvent<String, Void, Void, Void>	RequestContentRecieved 	= new MabEvent<String, Void, Void, Void>();
	public MabEvent<String, Void, Void, Void>	RequestNoContent 		= new MabEvent<String, Void, Void, Void>();
	public MabEvent<String, Void, Void, Void>	RequestFailed 			= new MabEvent<String, Void, Void, Void>();
	public MabEvent<String, Void, Void, Void>	ContentWillDisplay 		= new MabEvent<String, Void, Void, Void>();
	public MabEvent<String, Void, Void, Void>	ContentDidDisplay 		= new MabEvent<String, Void, Void, Void>();
	public MabEvent<String, Void, Void, Void>	ContentWillDismiss 		= new MabEvent<String, Void, Void, Void>();
	public MabEvent<String, Void, Void, Void>	ContentDismissed 		= new MabEvent<String, Void, Void, Void>();

	private static SIFPlayHavenInterstitialProvider instance;
	public static SIFPlayHavenInterstitialProvider GetInstance()
	{
		return instance;
	}

	public void Destroy()
	{
		thiz 			= 0;
		instance		= null;

		for (v2.com.playhaven.d.b.a_2 request: requests.values())
		{
			// Requests that already reached Done are skipped; e() is called on every other one.
			if (request.f() != v2.com.playhaven.d.b.d.Done)
			{
				request.e();
			}
		}

		// Removal is by object and method name, so it matches handlers registered as this
		// provider's onResume and onPause.
		activity.OnResume.remove(this, "onResume");
		activity.OnPause.remove(this, "onPause");
	}
	
	final native void nativePlayHavenIAPRequest(long thiz, String productId);
	
	public void Initialise(String appid, String secret)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.Initialise");
        
        v2.com.playhaven.b.a_2 sdk = new v2.com.playhaven.b.a_2();
        sdk.a(activity, appid, secret);
        
        // Besides the SDK object's a call, the same appid and secret are written into static
        // fields a and b of com.playhaven.src.a.a_2.
        com.playhaven.src.a.a_2.a = appid;
        com.playhaven.src.a.a_2.b = secret;

        // The resume runnable is posted to the main thread rather than run inline.
        handler.post(new PlayHavenResumeRunnable(this));
	}

	public void onResume()
	{
		if (!initialising)
		{
			// Going by the log messages, true is treated as returning from a dismissed
			// interstitial, and false as a real app resume, which then makes the two activity
			// calls.
			if (v2.com.playhaven.d.b.a_2.a(2000L))
			{
				MabLog.msg("SIFPlayHavenInterstitialProvider.OnResume - dismissed interstitial");
			}
			else
			{
				MabLog.msg("SIFPlayHavenInterstitialProvider.OnResume - app resume");
				v2.com.playhaven.d.d.c.a(activity);
				(new v2.com.playhaven.d.d.a_2()).b(activity);
			}
		}
	}

	public void onPause()
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.OnPause");
		v2.com.playhaven.d.d.c.b(activity);
        initialising = false;
	}

	public void Cache(String placement)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.Cache( " + placement + " )");
		v2.com.playhaven.d.b.a_2 request = requests.get(placement);

		if (request != null)
		{
			// Example: a request for placement "intro" in the Preloaded state is neither Done nor
			// Initialized, so Cache logs and returns; a Done or Initialized one is removed and
			// replaced.
			if (request.f() != v2.com.playhaven.d.b.d.Done && request.f() != v2.com.playhaven.d.b.d.Initialized)
			{
				MabLog.msg("SIFPlayHavenInterstitialProvider - Request already exists");
				return;
			}
			else
			{
				requests.remove(placement);
			}
		}

		MabLog.msg("SIFPlayHavenInterstitialProvider - Making new Request");
        // Nothing is added to requests here; the posted runnable runs later on the main thread.
        handler.post(new PlayHavenRequestRunnable(this, placement));
	}

	public boolean Show(String placement)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.Show( " + placement + " )");
		v2.com.playhaven.d.b.a_2 request = requests.get(placement);

		// Only a Preloaded request can be shown; true means the send was posted, not that content
		// has appeared.
		if (request != null && request.f() == v2.com.playhaven.d.b.d.Preloaded)
        {
            handler.post(new PlayHavenSendRequestRunnable(this, request));
			return true;
		}
		return false;
	}

	public boolean IsReady(String placement)
	{
		v2.com.playhaven.d.b.a_2 request = requests.get(placement);

		// A request in any other state returns false without re-caching; only a missing entry
		// triggers Cache.
		if (request != null)
		{
			MabLog.msg("SIFPlayHavenInterstitialProvider.IsReady( " + placement + " ) = " + request.f());
			return (request.f() == v2.com.playhaven.d.b.d.Preloaded);
		}
		else
		{
			Cache(placement);
			MabLog.msg("SIFPlayHavenInterstitialProvider.IsReady( " + placement + " ) = no content");
			return false;
		}
	}

	public void Clear(String placement)
	{
		v2.com.playhaven.d.b.a_2 request = requests.get(placement);

		if (request != null)
		{
			MabLog.msg("SIFPlayHavenInterstitialProvider.Clear( " + placement + " )");
			// Only the map entry is dropped; unlike Destroy, e() is not called on the request.
			requests.remove(placement);
		}
		else
		{
			MabLog.msg("SIFPlayHavenInterstitialProvider.Clear( " + placement + " ) = no request");
		}
	}

	public void TrackIAPPurchaseSuccess(String productID)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.TrackIAPPurchaseSuccess(" + productID +")");
        // A successful purchase calls e() on every unfinished request and empties the map, so each
        // placement must be cached again.
        for (v2.com.playhaven.d.b.a_2 request: requests.values())
        {
            if (request.f() != v2.com.playhaven.d.b.d.Done)
            {
                request.e();
            }
        }
        requests.clear();
		handler.post(new PlayHavenPurchaseSuccessRunnable(this, productID));
	}

	public void TrackIAPPurchaseFailure(String productID)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.TrackIAPPurchaseFailure(" + productID +")");
        
		// Unlike the success path, failure and cancel leave requests untouched.
		handler.post(new PlayHavenPurchaseFailedRunnable(this, productID));
	}

	public void TrackIAPPurchaseCancelled(String productID)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.TrackIAPPurchaseCancelled(" + productID +")");
        
		handler.post(new PlayHavenPurchaseCancelRunnable(this, productID));
	}

	final native void nativePlayHavenContentRequested(long thiz, String placement);
	@Override
	public void onSentContentRequest(v2.com.playhaven.d.b.a_2 request)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.onSentContentRequest");
		activity.runOnRenderThread(new PlayHavenContentRequestedRunnable(this, request));
	}

	final native void nativePlayHavenContentReceived(long thiz, String placement);
	@Override
	public void onReceivedContent(v2.com.playhaven.d.b.a_2 request, PHContent content)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.onReceivedContent");
        RequestContentRecieved.trigger(request.b_4);
		activity.runOnRenderThread(new PlayHavenContentReceivedRunnable(this, request));
	}

	final native void nativePlayHavenWillDisplay(long thiz, String placement);
	@Override
	public void onWillDisplayContent(v2.com.playhaven.d.b.a_2 request, PHContent content)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.onWillDisplayContent");
        ContentWillDisplay.trigger(request.b_4);
		activity.runOnRenderThread(new PlayHavenWillDisplayRunnable(this, request));
	}

	final native void nativePlayHavenDidDisplay(long thiz, String placement);
	@Override
	public void onDisplayedContent(v2.com.playhaven.d.b.a_2 request, PHContent content)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.onDisplayedContent");
		// Recorded before ContentDidDisplay fires, so the field already holds this placement while
		// the event's handlers run.
		displayed_content = request.b_4;
        ContentDidDisplay.trigger(request.b_4);
		activity.runOnRenderThread(new PlayHavenDidDisplayRunnable(this, request));
	}

	final native void nativePlayHavenWillDismiss(long thiz, String placement);
	@Override
	public void onDismissedContent(v2.com.playhaven.d.b.a_2 request, v2.com.playhaven.d.b.c reason)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.onDismissedContent");
        ContentWillDismiss.trigger(request.b_4);
		activity.runOnRenderThread(new PlayHavenWillDismissRunnable(this, request));
		
		// Once onMadePurchase has set current_purchase, dismissals raise only the will-dismiss
		// notices, until a purchase result for its product clears it.
		if(current_purchase == null)
		{
			ContentDismissed.trigger(request.b_4);
			activity.runOnRenderThread(new PlayHavenDismissedRunnable(this, request));
		}
		// Removal happens whether or not the dismissed notice was sent, so the next Cache or
		// IsReady for this placement starts a new request.
		requests.remove(request.b_4);
	}

	final native void nativePlayHavenDismissed(long thiz, String placement);

	final native void nativePlayHavenNoContent(long thiz, String placement);
	@Override
	public void onNoContent(v2.com.playhaven.d.b.a_2 request)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.onNoContent");
        RequestNoContent.trigger(request.b_4);
		activity.runOnRenderThread(new PlayHavenNoContentRunnable(this, request));
		requests.remove(request.b_4);
	}

	final native void nativePlayHavenFailed(long thiz, String placement, int errorCode);
	@Override
	public void onFailedToDisplayContent(v2.com.playhaven.d.b.a_2 request, v2.com.playhaven.model.c error)
	{
		MabLog.msg("SIFPlayHavenInterstitialProvider.onFailedToDisplayContent");
        RequestFailed.trigger(request.b_4);
        
		// Only the int from error.a() is passed on to native code.
		int errorCode = error.a();
		activity.runOnRenderThread(new PlayHavenFailedRunnable(this, request, errorCode));
        requests.remove(request.b_4);
	}

	@Override
	public void onMadePurchase(v2.com.playhaven.d.b.a_2 request, PHPurchase purchase)
	{
		// Stored before the render-thread request is queued, so any dismissal that arrives after
		// this callback sees it set.
		current_purchase = purchase;
		MabLog.msg("SIFPlayHavenInterstitialProvider.onMadePurchase");
		activity.runOnRenderThread(new PlayHavenIAPRequestRunnable(this));
	}
}
