package app.http;

/**
 * A listener that also takes the request's errors.
 */
public interface ErrorResponseListener extends ResponseListener {
	void onError(HttpRequest request, Exception e);
}
