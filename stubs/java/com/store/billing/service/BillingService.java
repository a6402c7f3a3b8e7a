/*
 * Stand-in for Google Play's in-app billing service interface, API 3 (IInAppBillingService, here
 * under a renamed package and name): the calls the billing manager makes, each of which may fail
 * as a remote call does.
 */
package com.store.billing.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BillingService extends IInterface
{
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
