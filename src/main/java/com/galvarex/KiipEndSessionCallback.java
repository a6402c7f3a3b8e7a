/*
 * Handles the result of ending a reward session. A returned dialog is pushed onto the front of
 * provider.poptartList, and an EOFException calls endSession again with attempt raised by one.
 */
package com.galvarex;

import rewards.sdk.core.Callback;
import app.core.QueuedDialog;

import java.io.EOFException;

final class KiipEndSessionCallback implements Callback
{
	private SIFKiipInterstitialProvider	provider;
	private int							attempt;

	KiipEndSessionCallback(SIFKiipInterstitialProvider provider, int attempt)
	{
        this.provider = provider;
        this.attempt = attempt;
    }

	@Override
	public final void onFinished(QueuedDialog poptart)
	{
		MabLog.msg("SIFKiipInterstitialProvider.endSessionCallback.onFinished");
		if (null != poptart)
		{
			provider.poptartList.addFirst(poptart);
		}
	}

	@Override
	public final void onFailed(Exception exception)
	{
		MabLog.msg("SIFKiipInterstitialProvider.endSessionCallback.onFailed " + attempt);
		if (exception instanceof EOFException)
		{
			provider.endSession(attempt + 1);
		}
		else
		{
			// Failures other than EOFException are only printed and not retried.
			exception.printStackTrace();
		}
	}
}
