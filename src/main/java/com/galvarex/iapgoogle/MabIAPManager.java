/*
 * Connects native code to the in-app billing service through one static instance: onCreate builds
 * it and binds the service, and onDestroy unbinds it and drops it. BillingServiceConnection fills
 * mService some time after binding, so each query method checks it first and returns -1 or null
 * while it is unbound or when a RemoteException is thrown. getBuyIntent records the request code
 * and posts the purchase screen through runOnRenderThread. onActivityResult matches that code,
 * stores a PurchaseResult and registers onDrawFrame, which passes the result to native
 * onPurchaseFinished and then unregisters itself.
 */
package com.galvarex.iapgoogle;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.galvarex.MabActivity;
import com.galvarex.MabLog;
import com.galvarex.MabRenderer;
import com.store.billing.service.BillingService;

import java.util.ArrayList;
import java.util.Collections;

public class MabIAPManager
{
	// Billing response codes
	static final int BILLING_RESPONSE_RESULT_OK = 0;

	// Keys for the responses from InAppBillingService
	static final String RESPONSE_CODE = "RESPONSE_CODE";
			
	// Item types
	static final String ITEM_TYPE_INAPP = "inapp";
	
	// key for the item list in the getSkuDetails() request bundle
	static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";
	
	// some fields on the getBuyIntent() response bundle
	static final String RESPONSE_BUY_INTENT = "BUY_INTENT";  
	
	/**
	 * These are this class's own codes for native code, separate from Activity.RESULT_OK (-1) and
	 * RESULT_CANCELED (0); getActivityResultCode maps one set to the other.
	 */
	static final int ACTIVITY_RESULT_OK = 0;
	static final int ACTIVITY_RESULT_CANCELED = 1;
	static final int ACTIVITY_RESULT_UNKNOWN = 2;
			
	MabActivity mActivity;
	ServiceConnection mServiceConn;
	/**
	 * Request code of the last purchase launched; handleActivityResult ignores results carrying
	 * any other code. It holds 0 until the first successful getBuyIntent.
	 */
	int mResultCode;
	/**
	 * Result waiting for onDrawFrame; set by handleActivityResult and cleared once it has been
	 * forwarded.
	 */
	PurchaseResult mPurchaseResult;
	/**
	 * Remote billing interface written by BillingServiceConnection; null before the bind completes
	 * and after a disconnect.
	 */
	BillingService mService;
		
	/**
	 * The single live instance; each static entry point does nothing while it is null.
	 */
	static MabIAPManager mIAPManager = null;
	
	public static void onCreate(MabActivity activity)
	{
		// A second onCreate while an instance exists is ignored, so the service is bound only once
		// per onCreate/onDestroy pair.
		if (mIAPManager == null)
		{
			mIAPManager = new MabIAPManager(activity);
		
			mIAPManager.onActivityStart();
		}
	}
	
	public static void onDestroy()
	{
		if (mIAPManager != null)
		{
			mIAPManager.onActivityDestroy();
			
			// Clearing the instance lets a later onCreate bind again, and makes onActivityResult
			// return false until then.
			mIAPManager = null;
		}
	}
	
	public static boolean onActivityResult(int requestCode, int actResultCode, Intent intent)
	{
		// Returns true only when the manager took the result as its pending purchase.
		return (mIAPManager != null) ? mIAPManager.handleActivityResult(requestCode,  actResultCode, intent): false;
	}
	
	private MabIAPManager(MabActivity activity)
	{		
		MabLog.msg("Creating IAPManager...");
		mActivity = activity;
		
		mServiceConn = new BillingServiceConnection(this);
		MabLog.msg("Finished creating IAPManager...");
	}
	
	private void onActivityStart()
	{
		MabLog.msg("IAPManager::onActivityStart()...");
		
		final Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		
		serviceIntent.setPackage("com.android.vending");
		
		// bindService with BIND_AUTO_CREATE returns before the connection exists, so mService
		// stays null until onServiceConnected runs.
		mActivity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}
	
	private void onActivityDestroy()
	{
		MabLog.msg("IAPManager::onActivityDestroy()...");
		
		if (mServiceConn != null)
		{
			mActivity.unbindService(mServiceConn);
		}
	}
	
	int isBillingSupported()
	{
		// Stays -1 when the service is unbound or the remote call throws.
		int response = -1;
		
		if (mService != null)
		{
			try
			{
				final String packageName = mActivity.getPackageName();
				response = mService.isBillingSupported(3, packageName, ITEM_TYPE_INAPP);
				
			}
			catch (RemoteException e)
		    {
				MabLog.msg("MabIAPManager - Remote Exception during isBillingSupported");
				e.printStackTrace();
		    }
		}
		
		return response;
	}
	
	Bundle getSkuDetails(String[] skuIDs)
	{
		Bundle skuDetails = null;
		
		if (mService != null)
		{
			try
			{
				// transform the array to a list
				final ArrayList<String> allIDs = new ArrayList<String>();
				Collections.addAll(allIDs, skuIDs);
				
				// put the IDs in a bundle and grab the currently installed package name
				final Bundle skuDetailBundle = new Bundle();
				skuDetailBundle.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, allIDs);
				
				final String packageName = mActivity.getPackageName();
				// Returns the service's raw bundle; unlike getBuyIntent, no response code is read
				// here.
				skuDetails = mService.getSkuDetails(3, packageName, ITEM_TYPE_INAPP, skuDetailBundle);
			}
			catch (RemoteException e)
		    {
				MabLog.msg("MabIAPManager - Remote Exception during getSkuDetails");
		    	e.printStackTrace();
		    } 
		}
		
		return skuDetails;
	}
	
	int getBuyIntent(int requestCode, String sku, String developerPayload)
	{
		int response = -1;
		
		if (mService != null)
		{
			PendingIntent buyIntent = null;
			
			try
			{
				final String packageName = mActivity.getPackageName();
				final Bundle buyIntentBundle = mService.getBuyIntent(3, packageName, sku, ITEM_TYPE_INAPP, developerPayload);
				
				// A missing code counts as OK (see getResponseCodeFromBundle), so a bundle without
				// RESPONSE_CODE still goes on to launch the buy intent.
				response = getResponseCodeFromBundle(buyIntentBundle);

				if (response == BILLING_RESPONSE_RESULT_OK)
				{
					buyIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
								
					MabLog.msg("Launching buy intent for " + sku + ". Request code: " + requestCode);
					
					// Stored before the launch is posted, so that handleActivityResult can match
					// the coming activity result to this purchase.
					mResultCode = requestCode;
					
					// The purchase screen is started later by PurchaseIntentRunnable; this method
					// returns the response code without waiting for the purchase to finish.
					mActivity.runOnRenderThread(new PurchaseIntentRunnable(this, buyIntent, requestCode, sku));
				}
			}
			catch (RemoteException e)
		    {
				MabLog.msg("MabIAPManager - Remote Exception during getBuyIntent");
		    	e.printStackTrace();
		    }		
		}
		
		return response;
	}
	
	Bundle getPurchases(String continuationToken)
	{
		Bundle activePurchases = null;
		
		if (mService != null)
		{
			try
			{
				final String packageName = mActivity.getPackageName();
				
				// The continuation token is passed through unchanged, and the bundle comes back
				// without a response-code check.
				activePurchases = mService.getPurchases(3, packageName, ITEM_TYPE_INAPP, continuationToken);
			}
			catch (RemoteException e)
		    {
				MabLog.msg("MabIAPManager - Remote Exception during getPurchases");
		    	e.printStackTrace();
		    } 
		}
	
		return activePurchases;
	}
	
	int consumePurchase(String purchaseToken)
	{
		int response = -1;
		
		if (mService != null)
		{
			try
			{
				final String packageName = mActivity.getPackageName();
				
				response = mService.consumePurchase(3, packageName, purchaseToken);
			}
			catch (RemoteException e)
		    {
				MabLog.msg("MabIAPManager - Remote Exception during consumePurchase");
		    	e.printStackTrace();
		    } 
		}
		
		return response;
	}
	
	private boolean handleActivityResult(int requestCode, int actResultCode, Intent intent)
	{
		// Results with another request code, or with no data Intent, are left to other handlers
		// and report false.
		if ((requestCode != mResultCode) || (intent == null))
		{
			return false;
		}
		
		final int convertedResultCode = getActivityResultCode(actResultCode);
		
		// The extras are kept now because native code receives them later, from onDrawFrame.
		mPurchaseResult = new PurchaseResult(this, requestCode, convertedResultCode, intent.getExtras());
		
		// Registers onDrawFrame by name, so the result reaches native code from the renderer's
		// callback and not from this activity-result callback.
		MabRenderer.OnDrawFrame.add(this, "onDrawFrame");
		
		return true;
	}
	
	public void onDrawFrame()
	{
		if (mPurchaseResult != null)
		{
			onPurchaseFinished(mPurchaseResult.requestCode, mPurchaseResult.resultCode, mPurchaseResult.extras);
			
			mPurchaseResult = null;
		}
		
		// Unregistering on every call stops the callback from firing again after delivery; the
		// next result registers it again.
		MabRenderer.OnDrawFrame.remove(this, "onDrawFrame");
	}
	
	int getResponseCodeFromBundle(Bundle intent)
	{
		final Object responseCodeO = intent.get(RESPONSE_CODE);

		int responseCode;

		if (responseCodeO == null)
		{
			MabLog.msg("MabIAPManager - Bundle with null response code, assuming OK (known issue)");

			// Example: a bundle with no RESPONSE_CODE gives 0, which equals
			// BILLING_RESPONSE_RESULT_OK.
			responseCode = 0;
		}
		else if (responseCodeO instanceof Integer)
		{
			responseCode = (Integer)responseCodeO;
		}
		else if (responseCodeO instanceof Long)
		{
			// A Long code is narrowed to int by truncation.
			responseCode = (int)((Long)responseCodeO).longValue();
		}
		else
		{
			MabLog.msg("MabIAPManager - Unexpected type for bundle response code.");
			MabLog.msg("MabIAPManager - " + responseCodeO.getClass().getName());

			// Any other type raises an unchecked exception, which the RemoteException handlers in
			// the callers do not catch.
			throw new RuntimeException("Unexpected type for bundle response code: " +	responseCodeO.getClass().getName());
		}
		
		return responseCode;
	}
		
	/**
	 * Example: Activity.RESULT_OK (-1) becomes 0, RESULT_CANCELED (0) becomes 1, and a custom
	 * result such as 1 becomes 2.
	 */
	int getActivityResultCode(int actResultCode)
	{
		if (actResultCode == Activity.RESULT_OK)
		{
			return ACTIVITY_RESULT_OK;
		}
		
		if (actResultCode == Activity.RESULT_CANCELED)
		{
			return ACTIVITY_RESULT_CANCELED;
		}
		
		return ACTIVITY_RESULT_UNKNOWN;
	}		
	
	/**
	 * Implemented in native code; receives the converted result code and the purchase extras.
	 */
	static native void onPurchaseFinished(int requestCode, int actResultCode, Bundle iapData);
}
