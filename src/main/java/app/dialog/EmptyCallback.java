package app.dialog;

import sdk.core.api.Callback;
import sdk.core.api.QueuedDialog;
import app.http.ErrorResponseListener;
import app.http.HttpRequest;

/**
 * Unlike the fetch and save callbacks, a success here skips preload entirely.
 */
final class EmptyCallback implements ErrorResponseListener {
	private Fetcher owner;
	private Callback callback;
	
	EmptyCallback(Fetcher Fetcher, Callback callback) {
		this.owner = Fetcher;
		this.callback = callback;
	}

	@Override
	public final void onFailure(HttpRequest request, Exception e) {
		if(this.callback != null) {
			this.callback.onError(e);
		}
	}

	@Override
	public final void onSuccess(HttpRequest request, Object response) {
		// Success without a dialog to show
		if(this.callback != null) {
			// Callers must treat a null dialog as a successful result, not a failure.
			this.callback.onResult((QueuedDialog) null);
		}
	}
	
}
