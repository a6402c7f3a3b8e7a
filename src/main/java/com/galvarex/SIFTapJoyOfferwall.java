package com.galvarex;

/**
 * Forwards Tapjoy offerwall and points callbacks to native code on the render thread.
 */
public class SIFTapJoyOfferwall implements com.tapjoy.A, com.tapjoy.O, com.tapjoy.z
{
	public SIFTapJoyOfferwall( long aThiz )
	{
		thiz 			= aThiz;
		activity 		= MabActivity.getInstance();
	}

	MabActivity 			activity;
	long 					thiz;

	/**
	 * thiz is zeroed before the SDK calls are made.
	 */
	public void Destroy()
	{
		thiz = 0;

		com.tapjoy.f.a();
		com.tapjoy.f.c();
	}
	
	final native void nativeTapPointsEarned(long thiz, int points);
	final native void nativeOfferwallClosed(long thiz);
	
	public void Initialise(String applicationID, String secretKey)
	{
		MabLog.msg("TapJoyOfferwall.Initialise(" + applicationID + ")");
		activity.runOnUiThread(new TapjoyConnectRunnable(this, applicationID, secretKey ));
	}

	public void ShowOfferwall()
	{
		activity.runOnUiThread(new TapjoyShowOfferwallRunnable(this));		
	}
	
	@Override
	public void viewWillOpen(int aViewType)
	{
	}

	@Override
	public void viewWillClose(int aViewType)
	{
	}

	@Override
	public void viewDidOpen(int aViewType)
	{
		MabLog.msg("TapJoyOfferwall view opened " + aViewType);
	}

	@Override
	public void viewDidClose(int aViewType)
	{
		MabLog.msg("TapJoyOfferwall view closed " + aViewType);
		
		// Only view type 0, the offer wall, asks for the points balance again and tells native code
		// the wall closed; other views are only logged.
		if(aViewType == 0)
		{
			com.tapjoy.f.a();
			com.tapjoy.f.a((com.tapjoy.z) this);
			
			activity.runOnRenderThread(new TapjoyClosedRunnable(this));
		}
	}

	@Override
	public void getUpdatePoints(String aCurrency, int aPoints)
	{
		MabLog.msg("TapJoyOfferwall getPoints = " + aPoints + " " + aCurrency);
		
		// A zero balance is ignored. A non-zero balance is spent (com.tapjoy.f.a with this
		// listener) and then reported to native code as earned.
		if (aPoints != 0)
		{
			 com.tapjoy.f.a();
			 com.tapjoy.f.a(aPoints, this);
			
			activity.runOnRenderThread(new TapPointsEarnedRunnable(this, aPoints));
		}
	}

	@Override
	public void getUpdatePointsFailed(String aError)
	{
		MabLog.msg("TapJoyOfferwall getPoints failed: "+aError);
	}

	@Override
	public void getSpendPointsResponse(String aCurrency, int aSpent)
	{
	}

	@Override
	public void getSpendPointsResponseFailed(String aError)
	{
	}
}
