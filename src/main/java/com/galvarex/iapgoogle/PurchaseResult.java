/*
 * Immutable snapshot of one purchase activity result, kept by the manager until onDrawFrame
 * forwards its three fields to native code.
 */
package com.galvarex.iapgoogle;

import android.os.Bundle;

final class PurchaseResult
{
	public final int requestCode;
	public final int resultCode;
	public final Bundle extras;
	
	public PurchaseResult(MabIAPManager manager, int requestID, int resultID, Bundle resultExtras)
	{
		requestCode = requestID;
		resultCode = resultID;
		extras = resultExtras;
	}
}
