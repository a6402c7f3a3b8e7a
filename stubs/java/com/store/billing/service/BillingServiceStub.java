/*
 * Stand-in for the binder side of Google Play's in-app billing service, API 3
 * (IInAppBillingService.Stub, renamed): a service's binder that carries the billing interface,
 * and asInterface, which gives a client that interface from the binder it was bound with.
 */
package com.store.billing.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class BillingServiceStub extends Binder implements BillingService
{
	static final String DESCRIPTOR = "com.store.billing.service.BillingService";

	public BillingServiceStub()
	{
		attachInterface(this, DESCRIPTOR);
	}

	/** The billing interface the binder carries; null for a null binder or one without it. */
	public static BillingService asInterface(IBinder obj)
	{
		if (obj == null)
		{
			return null;
		}
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		return (local instanceof BillingService) ? (BillingService) local : null;
	}

	public IBinder asBinder()
	{
		return this;
	}
}
