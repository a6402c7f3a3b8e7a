/*
 * Adapts a listener to JsonRequest: responses carry the request's parsed JSONObject, and errors
 * reach the wrapped listener only if it is an ErrorResponseListener, otherwise they are dropped.
 */
package app.http;

final class JsonResponseListener implements ErrorResponseListener {
	private JsonRequest request;
	private ResponseListener listener;

	JsonResponseListener(JsonRequest request, ResponseListener listener) {
		this.request = request;
		this.listener = listener;
	}

	public final void onError(HttpRequest httpRequest, Exception exception) {
		if (this.listener instanceof ErrorResponseListener) {
			((ErrorResponseListener) this.listener).onError(httpRequest, exception);
		}
	}

	public final void onResponse(HttpRequest httpRequest, Object object) {
		listener.onResponse(httpRequest, this.request.getJson());
	}
}
