/*
 * Handles the result of adding a swarm moment. A returned dialog is stored on the provider, and an
 * EOFException calls addSwarmMomentInternal again; other failures are only printed.
 */
package com.galvarex;

import rewards.sdk.core.Callback;
import app.core.QueuedDialog;

import java.io.EOFException;

final class KiipSwarmMomentCallback implements Callback
{
	private KiipMomentFetchTask	task;

	KiipSwarmMomentCallback(KiipMomentFetchTask task)
	{
        this.task = task;
    }

	@Override
	public final void onFinished(QueuedDialog poptart)
	{
		MabLog.msg("SIFKiipInterstitialProvider.SwarmMomentCallback.onFinished");
		if (null != poptart)
		{
			// A returned dialog becomes the swarm dialog that HasSwarm and ShowSwarm read; a null
			// result changes nothing.
			task.provider.swarmPoptart = poptart;
		}
	}

	@Override
	public final void onFailed(Exception exception)
	{
		MabLog.msg("SIFKiipInterstitialProvider.SwarmMomentCallback.onFailed");
		if (exception instanceof EOFException)
		{
			// The retry reuses the issuing task's points and raises its retryCount by one.
			task.provider.addSwarmMomentInternal(task.points, task.retryCount + 1);
		}
		else
		{
			exception.printStackTrace();
		}
	}
}
