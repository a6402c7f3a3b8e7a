package rewards.sdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.Fetcher;
import app.dialog.ModalLoader;
import app.dialog.Reporter;
import app.http.ErrorResponseListener;
import app.http.HttpExecutor;
import app.http.JsonRequest;
import app.http.TypedRequest;
import app.modal.ModalManager;

/**
 * The client of the rewards server. Sessions and moments are JSON POSTs to the base URL that the
 * application's meta-data "rewards_server" gives (http://host:port), signed with the app's key and
 * secret; a reply may offer a dialog, which reaches the Callback loaded and ready to queue. Events
 * go to the server in batches.
 * <p>
 * Call the request methods on the main thread: replies are delivered there.
 */
public final class RewardClient implements ModalLoader {

	private static RewardClient instance;

	private final String baseUrl;
	private final String packageName;
	private final String authorization;
	private final HttpExecutor executor;
	private final Reporter reporter;
	private final ModalManager manager;
	private ContentListener contentListener;
	private SwarmListener swarmListener;

	private RewardClient(Context context, String key, String secret) {
		this.packageName = context.getPackageName();
		this.baseUrl = serverAddress(context);
		this.authorization = "Basic " + Base64.encodeToString((key + ":" + secret).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
		this.executor = new HttpExecutor();
		this.reporter = new Reporter(this.executor, url("/events"), this.authorization);
		this.manager = new ModalManager(this);
	}

	/**
	 * The server's address from the meta-data; without it, no request reaches a server.
	 */
	private static String serverAddress(Context context) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return meta == null ? null : meta.getString("rewards_server");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static RewardClient init(Context context, String key, String secret) {
		return new RewardClient(context, key, secret);
	}

	public static void setInstance(RewardClient client) {
		instance = client;
	}

	public static RewardClient getInstance() {
		return instance;
	}

	public final void setOnContentListener(ContentListener listener) {
		this.contentListener = listener;
	}

	public final ContentListener getOnContentListener() {
		return this.contentListener;
	}

	public final void setOnSwarmListener(SwarmListener listener) {
		this.swarmListener = listener;
	}

	public final SwarmListener getOnSwarmListener() {
		return this.swarmListener;
	}

	public final void startSession(Callback callback) {
		JSONObject body = body();
		put(body, "package", this.packageName);
		new Fetcher(this.executor, this.manager).fetch(request("/session/start", body), callback);
	}

	/**
	 * Sends the pending events, then ends the session.
	 */
	public final void endSession(Callback callback) {
		this.reporter.report(null);
		new Fetcher(this.executor, this.manager).end(request("/session/end", body()), callback);
	}

	public final void addMoment(String id, int value, Callback callback) {
		JSONObject body = body();
		put(body, "moment_id", id);
		put(body, "value", value);
		new Fetcher(this.executor, this.manager).save(request("/moment", body), callback);
	}

	@Override
	public final void load(String url, ErrorResponseListener listener) {
		TypedRequest request = new TypedRequest("GET", url);
		request.setListener(listener);
		this.executor.execute(request);
	}

	@Override
	public final void logEvent(String event, Long startTime, Long endTime, String configGuid,
			String errorCode, String errorMessage, String errorDescription) {
		JSONObject item = new JSONObject();
		put(item, "name", event);
		put(item, "start", startTime);
		put(item, "end", endTime);
		put(item, "config", configGuid);
		put(item, "code", errorCode);
		put(item, "message", errorMessage);
		put(item, "description", errorDescription);
		this.reporter.add(item);
	}

	private String url(String path) {
		return baseUrl + path;
	}

	private JsonRequest request(String path, JSONObject body) {
		return Fetcher.newRequest(url(path), this.authorization, body);
	}

	private static JSONObject body() {
		JSONObject body = new JSONObject();
		put(body, "time", new Date().getTime());
		return body;
	}

	// A null value leaves the key out.
	private static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			// a non-null key never fails
		}
	}
}
