package com.galvarex;

import app.core.QueuedDialog;

/**
 * Shows the captured dialog via the static kiipFragment, like KiipPoptartQueueTask.
 */
final class KiipPoptartEnqueueTask implements Runnable
{
	private QueuedDialog	poptart;

	KiipPoptartEnqueueTask(SIFKiipInterstitialProvider provider, QueuedDialog poptart)
	{
        this.poptart = poptart;
    }

	public final void run()
	{
		SIFKiipInterstitialProvider.kiipFragment.showPoptart(poptart);
	}
}
