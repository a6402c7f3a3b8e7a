/*
 * Wraps the listener of a report request. On failure it puts each sent item back into the parent
 * Reporter's pendingItems so a later report can resend them, then forwards the error to the next
 * listener. A successful HTTP response whose JSON has an "error" key is forwarded as a
 * ServerErrorException instead.
 */
package app.dialog;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.ServerErrorException;
import app.http.ErrorResponseListener;
import app.http.HttpRequest;

final class ListenerChain implements ErrorResponseListener {

	private JSONArray items;
	private ErrorResponseListener next;
	private Reporter parent;

	ListenerChain(Reporter parent, JSONArray items, ErrorResponseListener next) {
		this.parent = parent;
		this.items = items;
		this.next = next;
	}

	@Override
	public final void onError(HttpRequest httpRequest, Exception exception) {

		// restore the reported items in the queue for a later report retry
		int itemCount = this.items.length();
		for (int i = 0; i < itemCount; i++) {
			this.parent.pendingItems.put(this.items.opt(i));
		}

		if (this.next != null) {
			this.next.onError(httpRequest, exception);
		}
	}

	@Override
	public final void onResponse(HttpRequest httpRequest, Object object) {

		JSONObject json = (JSONObject) object;
		if (this.next != null) {
			// A server-reported error goes only to onError of the next listener; unlike onError
			// above, it does not requeue the items.
			if (json != null && json.has("error")) {
				Exception e = new ServerErrorException(json.optString("error"));
				this.next.onError(httpRequest, e);
			} else {
				this.next.onResponse(httpRequest, object);
			}
		}
	}
}
