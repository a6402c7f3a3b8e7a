/*
 * Wraps a TypedRequest's listener. On response it asks the request for its error, which runs the
 * Content-Type check, and then forwards either the response or that error.
 */
package app.http;

final class ContentTypeCheckListener implements ResponseListener {
	private TypedRequest typedRequest;
	private ResponseListener listener;

	ContentTypeCheckListener(TypedRequest typedRequest, ResponseListener listener) {
		this.typedRequest = typedRequest;
		this.listener = listener;
	}

	@Override
	public final void onResponse(HttpRequest httpRequest, Object object) {
		Exception error = typedRequest.getError();
		if (error == null) {
			listener.onResponse(httpRequest, object);
		} else {
			((ErrorResponseListener)listener).onError(httpRequest, error);
		}
	}
}
