/*
 * Runnable that shows its stored dialog through the shared
 * SIFKiipInterstitialProvider.kiipFragment when run.
 */
package com.galvarex;

import app.core.QueuedDialog;

final class KiipPoptartQueueTask implements Runnable
{
	private QueuedDialog	poptart;

	KiipPoptartQueueTask(SIFKiipInterstitialProvider provider, QueuedDialog poptart)
	{
		this.poptart = poptart;
	}

	public final void run()
	{
		SIFKiipInterstitialProvider.kiipFragment.showPoptart(poptart);
	}
}
