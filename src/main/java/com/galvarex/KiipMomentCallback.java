/*
 * Handles the outcome of one addMoment call started by KiipMomentRequestRunnable.
 */
package com.galvarex;

import java.io.EOFException;

import app.core.QueuedDialog;
import rewards.sdk.core.Callback;

final class KiipMomentCallback implements Callback {
	KiipMomentCallback(KiipMomentRequestRunnable requestRunnable) {
		this.request = requestRunnable;
	}
	
	@Override
	public final void onFinished(QueuedDialog dialog) {
		MabLog.msg("SIFKiipInterstitialProvider.MomentCallback.onFinished");
		if (dialog != null) {
			// Received dialogs go to the front of poptartList; a null dialog adds nothing.
			request.provider.poptartList.addFirst(dialog);
		}		
	}

	@Override
	public final void onFailed(Exception exception) {
		MabLog.msg("SIFKiipInterstitialProvider.MomentCallback.onFailed");
		if (exception instanceof EOFException) {
			// On an EOFException the same moment and points are resubmitted with attempt raised by
			// one, so 0 becomes 1; other errors are only printed.
			request.provider.addMomentInternal(request.momentId, request.points, request.attempt + 1);
		} else {
			exception.printStackTrace();
		}
	}
	
	private KiipMomentRequestRunnable request;
}
