/*
 * MoPubView subclass whose notifyWindowVisibility hands a value to the protected
 * onWindowVisibilityChanged, so other classes can trigger that callback.
 */
package com.galvarex;

import android.content.Context;

import com.mopub.mobileads.MoPubView;

final class MoPubBannerView extends MoPubView
{
	public MoPubBannerView(SIFMoPubBannerProvider provider, Context context)
	{
		super(context);
	}

	public final void notifyWindowVisibility(int visibility)
	{
		onWindowVisibilityChanged(visibility);
	}
}
