package app.modal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.DismissListener;
import app.core.QueuedDialog;

/**
 * One reward offer: first a notification; a tap on it opens the modal page. The session is
 * finished when the notification goes unanswered, the page is dismissed, cancelled or fails.
 */
public final class ModalSession implements QueuedDialog, Notification.CloseListener {

	private final ModalManager manager;
	private final Host host;
	private final ModalImage image;
	private final String title;
	private final String message;
	private final String url;
	private final long duration;

	long openTime;
	long startTime;

	private Object holder;
	private DismissListener dismissListener;
	private Notification notification;
	Runnable pendingDismiss;
	Runnable pendingEvent;

	private ModalSession(ModalManager manager, String title, String message, String imageUrl, long duration, String url) {
		this.manager = manager;
		this.title = title;
		this.message = message;
		this.image = (imageUrl == null) ? null : new ModalImage(imageUrl);
		this.duration = duration;
		this.url = url;
		this.host = new Host(this);
	}

	/**
	 * The offer JSON: {"notification": {"title", "message", "image" (optional), "duration" in ms
	 * (optional)}, "modal": {"url"}}.
	 */
	public static ModalSession create(ModalManager manager, JSONObject json) throws JSONException {
		JSONObject notification = json.getJSONObject("notification");
		JSONObject modal = json.getJSONObject("modal");
		return new ModalSession(manager,
				notification.getString("title"),
				notification.getString("message"),
				notification.optString("image", null),
				notification.optLong("duration", 5000),
				modal.getString("url"));
	}

	public final Host getHost() {
		return host;
	}

	final ModalImage getImage() {
		return image;
	}

	/**
	 * The guid of the configuration the session was loaded under, or null.
	 */
	final String getPrimaryConfigGuid() {
		return host.getPrimaryConfigGuid();
	}

	final void logEvent(String event, long startTime, long endTime, String configGuid) {
		manager.logEvent(event, startTime, endTime, configGuid, null, null, null);
	}

	final void logEvent(String event, long startTime, long endTime, String configGuid,
	                    String errorCode, String errorMessage, String errorDescription) {
		manager.logEvent(event, startTime, endTime, configGuid, errorCode, errorMessage, errorDescription);
	}

	final void setPendingDismiss(Runnable task) {
		this.pendingDismiss = task;
	}

	final void setPendingEvent(Runnable task) {
		this.pendingEvent = task;
	}

	@Override
	public final void prepare() {
		host.prepare();
	}

	@Override
	public final void setHolder(Object holder) {
		this.holder = holder;
	}

	@Override
	public final Object getHolder() {
		return holder;
	}

	@Override
	public final void setDismissListener(DismissListener listener) {
		this.dismissListener = listener;
	}

	/**
	 * Shows the notification; if the page was open when the dialog was taken down, the page
	 * comes back instead.
	 */
	@Override
	public final void show(Activity activity, boolean cancelable) {
		if (host.isOpen()) {
			host.show();
			return;
		}
		Bitmap bitmap = (image == null) ? null : image.bitmap;
		startTime = new Date().getTime();
		notification = new Notification(activity, this, title, message, bitmap, duration);
		pendingEvent = new NotificationEventTask(this, notification, activity, cancelable);
		notification.dismissTask = pendingEvent;
		notification.show();
	}

	@Override
	public final void dismiss(boolean temporary) {
		if (!temporary) {
			close();
			return;
		}
		if (notification != null) {
			notification.close();
			notification = null;
			pendingEvent = null;
		}
		host.hide();
	}

	@Override
	public final boolean isShowing() {
		return notification != null || host.isShowing();
	}

	@Override
	public final void onClose(Notification closed) {
		if (notification == closed) {
			notification = null;
		}
	}

	/**
	 * Opens the modal page after a tap on the notification.
	 */
	final void open(Context context, boolean cancelable) {
		openTime = new Date().getTime();
		host.open(context, url, title, cancelable);
	}

	/**
	 * Takes everything down and tells the dismiss listener, once.
	 */
	final void close() {
		if (notification != null) {
			notification.close();
			notification = null;
		}
		host.close();
		DismissListener listener = dismissListener;
		dismissListener = null;
		if (listener != null) {
			listener.onDismiss(this);
		}
	}
}
