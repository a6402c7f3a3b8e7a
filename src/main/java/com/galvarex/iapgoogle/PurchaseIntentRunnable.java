/*
 * Starts a billing PendingIntent from the manager's activity, so that its result comes back
 * through onActivityResult under the given request code; getBuyIntent builds it and posts it via
 * runOnRenderThread.
 */
package com.galvarex.iapgoogle;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.galvarex.MabLog;

final class PurchaseIntentRunnable implements Runnable
{   
    private MabIAPManager manager;
	private PendingIntent intent;
	private int requestCode;
	private String sku;
    
    PurchaseIntentRunnable(MabIAPManager iapManager, PendingIntent pendingIntent, int code, String iapSKU)
    {
    	manager = iapManager;
    	intent = pendingIntent;
    	requestCode = code;
    	sku = iapSKU;
    }
    
    public final void run() 
    {
    	try
    	{
    		MabLog.msg("Purchase intent starting now");
    		
    		// The empty fill-in Intent and zero flags leave the PendingIntent unchanged; if the
    		// send fails it is only logged, and no activity result follows.
    		manager.mActivity.startIntentSenderForResult(intent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
    	}
    	catch (IntentSender.SendIntentException e)
        {
    		MabLog.msg("MabIAPManager - SendIntentException while launching purchase flow for sku " + sku);
    		
        	e.printStackTrace();
        }
    }
}
