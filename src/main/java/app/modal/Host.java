package app.modal;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.dialog.WebViewError;
import rewards.sdk.core.ContentListener;
import rewards.sdk.core.RewardClient;
import rewards.sdk.core.SwarmListener;
import sdk.PrimaryConfig;
import sdk.SecondaryConfig;

/**
 * Runs a session's modal page: a loading dialog while the page loads, the web dialog once the
 * page reports kiip://ready. An error, or no ready within 2000 ms of the page finishing, ends the
 * session; so does a cancel or the page's dismissal.
 */
public final class Host implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

	boolean cancelled;
	boolean failed;
	WebViewError error;
	WebDialog dialog;
	final Handler handler;
	final Runnable timeoutRunnable;
	SwarmListener swarmListener;
	ContentListener contentListener;

	private final ModalSession session;
	private LoadingDialog loading;
	private boolean ready;
	private boolean pageDismissed;
	private PrimaryConfig primaryConfig;
	private SecondaryConfig secondaryConfig;

	Host(ModalSession session) {
		this.session = session;
		this.handler = new Handler(Looper.getMainLooper());
		this.timeoutRunnable = new PageFailedRunnable(this);
	}

	public final void setPrimaryConfig(PrimaryConfig primaryConfig) {
		this.primaryConfig = primaryConfig;
	}

	public final void setSecondaryConfig(SecondaryConfig secondaryConfig) {
		this.secondaryConfig = secondaryConfig;
	}

	final String getPrimaryConfigGuid() {
		return (primaryConfig == null) ? null : primaryConfig.getGuid();
	}

	/**
	 * Clears the outcome of an earlier showing, unless the page is still open.
	 */
	final void prepare() {
		if (!isOpen()) {
			cancelled = false;
			failed = false;
			error = null;
			ready = false;
		}
	}

	final void open(Context context, String url, String title, boolean cancelable) {
		RewardClient client = RewardClient.getInstance();
		if (client != null) {
			contentListener = client.getOnContentListener();
			swarmListener = client.getOnSwarmListener();
		}

		pageDismissed = false;
		loading = new LoadingDialog(context);
		loading.setTitle(title);
		loading.setDetail("Loading...");
		loading.setCancelable(cancelable);
		loading.setOnCancelListener(this);

		dialog = new WebDialog(this, context);
		dialog.params = new HashMap<String, String>();
		if (primaryConfig != null) {
			dialog.params.put("config", primaryConfig.getGuid());
		}
		if (secondaryConfig != null) {
			dialog.params.put("moment_config", secondaryConfig.getGuid());
		}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);

		loading.show();
		dialog.loadPage(url);
	}

	final boolean isOpen() {
		return dialog != null;
	}

	final boolean isShowing() {
		return (dialog != null && dialog.isShowing()) || (loading != null && loading.isShowing());
	}

	/**
	 * The page reported kiip://ready: the web dialog replaces the loading dialog.
	 */
	final void onReady() {
		if (dialog == null) {
			return;
		}
		ready = true;
		loading.dismiss();
		handler.post(new ShowRunnable(this));
		new ModalLoadEventTask(session, session.openTime).run();
	}

	final void setError(WebViewError error) {
		this.error = error;
		handler.removeCallbacks(timeoutRunnable);
		handler.post(timeoutRunnable);
	}

	/**
	 * Ends an open page that failed: an error was recorded, or else it did not become ready in
	 * time.
	 */
	static void pageFailed(Host host) {
		if (host.dialog == null) {
			return;
		}
		if (host.error == null) {
			host.failed = true;
		}
		new ModalErrorEventTask(host.session, host, host.session.openTime).run();
		host.session.close();
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		cancelled = true;
		ended();
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		pageDismissed = true;
		ended();
	}

	// The page was cancelled or dismissed: the dismiss event runs once, on a later turn.
	private void ended() {
		handler.removeCallbacks(timeoutRunnable);
		if (dialog != null && session.pendingDismiss == null) {
			Runnable task = new ModalDismissEventTask(session, this);
			session.setPendingDismiss(task);
			handler.post(task);
		}
	}

	/**
	 * Hides the open page to show it again later.
	 */
	final void hide() {
		if (loading != null) {
			loading.hide();
		}
		if (dialog != null) {
			dialog.hide();
		}
	}

	final void show() {
		if (ready) {
			dialog.show();
		} else {
			loading.show();
		}
	}

	/**
	 * Takes both dialogs down without the dismiss event.
	 */
	final void close() {
		handler.removeCallbacks(timeoutRunnable);
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
		if (dialog != null) {
			WebDialog closing = dialog;
			dialog = null;
			closing.setOnDismissListener(null);
			closing.setOnCancelListener(null);
			if (!pageDismissed) {
				closing.dismiss();
			}
		}
	}
}
