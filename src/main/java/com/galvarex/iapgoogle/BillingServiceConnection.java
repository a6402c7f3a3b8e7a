/*
 * Receives the bind and unbind notices for the billing service, and sets or clears the manager's
 * shared mService field that every billing query checks.
 */
package com.galvarex.iapgoogle;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galvarex.MabLog;
import com.store.billing.service.BillingServiceStub;

final class BillingServiceConnection implements ServiceConnection
{
	private MabIAPManager manager;
	
	BillingServiceConnection(MabIAPManager iapManager)
	{
		manager = iapManager;
	}
	
	public final void onServiceDisconnected(ComponentName name)
	{
		MabLog.msg("IAPManager - Service disconnected");
		
		// With the field null, each billing query in the manager returns its failure value (-1 or
		// null) until onServiceConnected sets it again.
		manager.mService = null;
	}
	
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		MabLog.msg("IAPManager - Service connected");
		
		manager.mService = BillingServiceStub.asInterface(service);
	}	
}
