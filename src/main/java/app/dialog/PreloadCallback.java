/*
 * Relays an HTTP failure to an optional callback. On success it hands the response to the
 * fetcher's preload, which reports back through a PreloadResultCallback built on this object.
 */
package app.dialog;

import rewards.sdk.core.Callback;
import app.http.ErrorResponseListener;
import app.http.HttpRequest;

final class PreloadCallback implements ErrorResponseListener {
	final Fetcher owner;
	/**
	 * PreloadResultCallback reads this directly and checks it for null.
	 */
	final Callback callback;
	
	PreloadCallback(Fetcher fetcher, Callback callback) {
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
		this.owner.preload(response, new PreloadResultCallback(this));
	}
}
