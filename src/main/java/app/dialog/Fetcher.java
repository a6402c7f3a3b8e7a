package app.dialog;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

import org.json.JSONObject;

import app.core.QueuedDialog;
import app.http.ErrorResponseListener;
import app.http.HttpExecutor;
import app.http.HttpRequest;
import app.http.JsonRequest;
import app.modal.ModalManager;
import app.modal.PreloadListener;
import rewards.sdk.core.Callback;
import sdk.PrimaryConfig;
import sdk.SecondaryConfig;

/**
 * Runs one request to the rewards server and turns its reply into a dialog: a session start is
 * fetched, a moment saved, a session end needs no dialog. One Fetcher serves one request.
 */
public final class Fetcher implements PreloadListener {

	private final HttpExecutor executor;
	private final ModalManager manager;
	private final Handler handler;

	private HttpRequest activeTask;
	private Runnable pendingTask;
	private PreloadListener listener;
	QueuedDialog result;
	private Exception error;

	public Fetcher(HttpExecutor executor, ModalManager manager) {
		this.executor = executor;
		this.manager = manager;
		this.handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * A JSON POST with the client's authorization; build it on the main thread, where its reply is
	 * delivered.
	 */
	public static JsonRequest newRequest(String url, String authorization, JSONObject body) {
		byte[] bytes = body.toString().getBytes(Charset.forName("UTF-8"));
		JsonRequest request = new JsonRequest("POST", url);
		request.addHeader("Authorization", authorization);
		request.addHeader("Content-Type", "application/json");
		request.setStreamingLength(bytes.length);
		request.setRequestBody(new ByteArrayInputStream(bytes));
		return request;
	}

	public final void fetch(JsonRequest request, Callback callback) {
		this.execute(request, new PreloadCallback(this, callback));
	}

	public final void save(JsonRequest request, Callback callback) {
		this.execute(request, new PreloadCallback(this, callback));
	}

	public final void end(JsonRequest request, Callback callback) {
		this.execute(request, new EmptyCallback(this, callback));
	}

	private void execute(JsonRequest request, ErrorResponseListener listener) {
		request.setListener(listener);
		this.activeTask = request;
		this.executor.execute(request);
	}

	/**
	 * Takes the configurations and the offered dialog from a reply. The listener gets the loaded
	 * dialog, or null when the reply offers none, always on a later turn of the main looper.
	 */
	final void preload(Object response, PreloadListener listener) {
		this.handler.post(new ResetRunnable(this));
		this.listener = listener;

		JSONObject json = (JSONObject) response;
		String primary = json.optString("primary_config", null);
		if (primary != null) {
			this.manager.setPrimaryConfig(new PrimaryConfig(primary));
		}
		String secondary = json.optString("secondary_config", null);
		if (secondary != null) {
			this.manager.setSecondaryConfig(new SecondaryConfig(secondary));
		}

		JSONObject poptart = json.optJSONObject("poptart");
		if (poptart == null) {
			this.onComplete(null, null);
		} else {
			this.manager.loadModal(poptart, this);
		}
	}

	@Override
	public final void onComplete(QueuedDialog dialog, Exception e) {
		this.result = dialog;
		this.error = e;
		this.pendingTask = new DeliverResultRunnable(this);
		this.handler.post(this.pendingTask);
	}

	static void deliverResult(Fetcher fetcher, QueuedDialog result) {
		fetcher.listener.onComplete(result, fetcher.error);
	}

	static void setPendingTask(Fetcher fetcher, Runnable task) {
		fetcher.pendingTask = task;
	}

	static void setActiveTask(Fetcher fetcher, HttpRequest task) {
		fetcher.activeTask = task;
	}
}
