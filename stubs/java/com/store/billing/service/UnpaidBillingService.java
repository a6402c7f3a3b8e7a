/*
 * Stand-in for Google Play's in-app billing service, API 3, as it answers a user who has bought
 * nothing: billing is supported for API 3 in-app items; SKU details list the ids asked for; a buy
 * intent is refused (RESPONSE_CODE 1, user cancelled) so nothing is bought; there are no
 * purchases; a consume answers 8 (not owned). Only a test's own call (setBuyIntent) makes the
 * store offer its purchase screen instead. A device binds it for the action
 * "com.android.vending.billing.InAppBillingService.BIND"; here a test or the start registers it.
 */
package com.store.billing.service;

import android.app.PendingIntent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class UnpaidBillingService extends BillingServiceStub
{
	static final int RESULT_OK = 0;
	static final int RESULT_USER_CANCELED = 1;
	static final int RESULT_BILLING_UNAVAILABLE = 3;
	static final int RESULT_DEVELOPER_ERROR = 5;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	private PendingIntent buyIntent;

	/** A test's own call: from now on a buy request gets RESPONSE_CODE 0 and this purchase screen. */
	public void setBuyIntent(PendingIntent intent)
	{
		buyIntent = intent;
	}

	private static boolean supported(int apiVersion, String type)
	{
		return apiVersion == 3 && ("inapp".equals(type) || "subs".equals(type));
	}

	private static Bundle response(int code)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return supported(apiVersion, type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
	{
		ArrayList<String> ids = (skusBundle == null) ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
		if (!supported(apiVersion, type))
		{
			return response(RESULT_BILLING_UNAVAILABLE);
		}
		if (ids == null)
		{
			return response(RESULT_DEVELOPER_ERROR);
		}
		ArrayList<String> details = new ArrayList<String>();
		try
		{
			for (String id : ids)
			{
				details.add(new JSONObject().put("productId", id).put("type", type).toString());
			}
		}
		catch (JSONException e)
		{
			return response(RESULT_DEVELOPER_ERROR);
		}
		Bundle bundle = response(RESULT_OK);
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		if (!supported(apiVersion, type))
		{
			return response(RESULT_BILLING_UNAVAILABLE);
		}
		if (buyIntent == null)
		{
			return response(RESULT_USER_CANCELED);
		}
		Bundle bundle = response(RESULT_OK);
		bundle.putParcelable("BUY_INTENT", buyIntent);
		return bundle;
	}

	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		if (!supported(apiVersion, type))
		{
			return response(RESULT_BILLING_UNAVAILABLE);
		}
		Bundle bundle = response(RESULT_OK);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
		return bundle;
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return (apiVersion == 3) ? RESULT_ITEM_NOT_OWNED : RESULT_BILLING_UNAVAILABLE;
	}
}
