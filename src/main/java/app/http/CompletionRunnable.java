/*
 * Runnable posted to a request's Handler so that deliverResult runs on that handler's thread.
 */
package app.http;

final class CompletionRunnable implements Runnable {
	private HttpRequest httpRequest;

	CompletionRunnable(HttpRequest httpRequest) {
		this.httpRequest = httpRequest;
	}

	@Override
	public final void run() {
		httpRequest.deliverResult();
	}
}
