package com.galvarex;

import java.io.EOFException;

final class KiipMomentCallback implements a.a.b.b {
	KiipMomentCallback(KiipMomentRequestRunnable requestRunnable) {
		this.request = requestRunnable;
	}
	
	@Override
	public final void a(a.a.b.i dialog) {
		MabLog.msg("SIFKiipInterstitialProvider.MomentCallback.onFinished");
		if (dialog != null) {
			// Each new result goes to the front of poptartList. Null results are ignored.
			request.provider.poptartList.addFirst(dialog);
		}		
	}

	@Override
	public final void a(Exception exception) {
		MabLog.msg("SIFKiipInterstitialProvider.MomentCallback.onFailed");
		if (exception instanceof EOFException) {
			// Only an EOFException triggers a retry, with attempt raised by one. Other failures
			// are just printed.
			request.provider.addMomentInternal(request.momentId, request.momentType, request.attempt + 1);
		} else {
			exception.printStackTrace();
		}
	}
	
	private KiipMomentRequestRunnable request;
}
