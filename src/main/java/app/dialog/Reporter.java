package app.dialog;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.http.ErrorResponseListener;
import app.http.HttpExecutor;
import app.http.JsonRequest;

/**
 * Collects events and sends them to the server in batches. Items of a failed report go back into
 * pendingItems and leave with the next report.
 */
public final class Reporter {

	JSONArray pendingItems;
	private final HttpExecutor executor;
	private final String url;
	private final String authorization;
	private final Handler handler;
	private boolean scheduled;

	public Reporter(HttpExecutor executor, String url, String authorization) {
		this.pendingItems = new JSONArray();
		this.executor = executor;
		this.url = url;
		this.authorization = authorization;
		this.handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Queues an item; the items queued in one turn of the main looper leave together.
	 */
	public final void add(JSONObject item) {
		this.pendingItems.put(item);
		if (!this.scheduled) {
			this.scheduled = true;
			this.handler.post(new ReportRunnable(this));
		}
	}

	/**
	 * Sends every pending item; call it on the main thread.
	 */
	public final void report(ErrorResponseListener next) {
		this.scheduled = false;
		if (this.pendingItems.length() == 0) {
			return;
		}
		JSONArray items = this.pendingItems;
		this.pendingItems = new JSONArray();

		JSONObject body = new JSONObject();
		try {
			body.put("events", items);
		} catch (JSONException e) {
			// a non-null key never fails
		}
		JsonRequest request = Fetcher.newRequest(this.url, this.authorization, body);
		request.setListener(new ListenerChain(this, items, next));
		this.executor.execute(request);
	}
}
