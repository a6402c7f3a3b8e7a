/*
 * Gets a request's reply; errors arrive only through ErrorResponseListener's onError.
 */
package app.http;

public interface ResponseListener {
	void onResponse(HttpRequest request, Object response);
}
