/*
 * Relays an HTTP request's outcome to an optional callback. A failure passes its exception on, and
 * any response finishes the callback with null, ignoring the body. With a null callback both
 * outcomes are dropped.
 */
package app.dialog;

import rewards.sdk.core.Callback;
import app.http.ErrorResponseListener;
import app.http.HttpRequest;

final class EmptyCallback implements ErrorResponseListener {
	private Fetcher owner;
	private Callback callback;
	
	EmptyCallback(Fetcher fetcher, Callback callback) {
		this.owner = fetcher;
		this.callback = callback;
	}

	@Override
	public final void onError(HttpRequest request, Exception e) {
		if(this.callback != null) {
			this.callback.onFailed(e);
		}
	}

	@Override
	public final void onResponse(HttpRequest request, Object response) {
		// Success without a dialog to show
		if(this.callback != null) {
			this.callback.onFinished(null);
		}
	}
	
}
