/*
 * Shows dialogs requested through static calls, using one shared instance. The static entry points
 * do nothing until getInstance has created that instance. They forward to Request* methods, which
 * pack the arguments into a RequestObject and send it to AlertViewRequestHandler with a kind code.
 * Each dialog builder dismisses the open dialog before making a new one and stores the new one in
 * mCurrentDialog. Buttons use AlertButtonClickListener with prebuilt Messages aimed at the static
 * AlertViewMessageHandler.
 */
package com.galvarex;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

public class SIFAlertView {
	static SIFAlertView av;
	private MabActivity mActivity;
	private AlertViewRequestHandler mRequestHandler;
	private static Handler _Handler;
	private AlertDialog mCurrentDialog;
	/**
	 * Request kinds, sent in msg.what to mRequestHandler.
	 */
	static final int kAlertRequest = 0;
	static final int kOKRequest = 1;
	static final int kTwoButtonAlertRequest = 2;
	static final int kMessageRequest = 3;
	static final int kDismissRequest = 4;
	static final int kAssertRequest = 5;
	/**
	 * Response codes, sent in msg.what to _Handler; they reuse 0 and 1 but go to a different
	 * handler than the request kinds.
	 */
	static final int kPositiveClick = 0;
	static final int kNegativeClick = 1;

	static {
		SIFAlertView._Handler = new AlertViewMessageHandler();
	}

	/**
	 * Fields a request kind does not need stay null. For example, RequestAssert sets only message,
	 * and RequestDismiss sets none.
	 */
	public static class RequestObject {
		public String title;
		public String message;
		public String affirmative_message;
		public String accept_button;
		public String cancel_button;
		final SIFAlertView alertView;

		public RequestObject(SIFAlertView view) {
			this.alertView = view;
		}
	}

	private SIFAlertView() {

		this.mRequestHandler = new AlertViewRequestHandler(this);
		this.mActivity = MabActivity.getInstance();
	}

	/**
	 * Dismisses any dialog still open when the instance is finalized.
	 */
	protected void finalize() throws Throwable {
		this.mRequestHandler = null;
		this._Dismiss();
		super.finalize();
	}

	/**
	 * Lazily creates the single instance. CleanUp nulls it, so the next call builds a fresh one
	 * bound to whatever MabActivity.getInstance returns at that time.
	 */
	public static synchronized SIFAlertView getInstance() {
		if (SIFAlertView.av == null) {
			SIFAlertView.av = new SIFAlertView();
		}
		return SIFAlertView.av;
	}

	public static native void nativeAlertViewResponse(int response,
			String affirmativeMessage);

	public static native void nativeAssertAlertViewResponse(int response);

	/**
	 * Like the other static entry points, this drops the request without notice when no instance
	 * exists.
	 */
	public static void Alert(String title, String message,
			String affirmative_message) {
		if (SIFAlertView.av != null) {
			SIFAlertView.av
					.RequestAlert(title, message, affirmative_message);
		}
	}

	public static void AssertAlert(String message) {
		if (SIFAlertView.av != null) {
			SIFAlertView.av.RequestAssert(message);
		}
	}

	/**
	 * Dismisses directly on the calling thread instead of queueing through the handler the way
	 * Dismiss does.
	 */
	public static void CleanUp() {
		if (SIFAlertView.av != null) {
			SIFAlertView.av._Dismiss();
		}
		SIFAlertView.av = null;
	}

	public static void Dismiss() {
		if (SIFAlertView.av != null) {
			SIFAlertView.av.RequestDismiss();
		}
	}

	public static void MessageAlert(String title, String error_message) {
		if (SIFAlertView.av != null) {
			SIFAlertView.av.RequestMessage(title, error_message);
		}
	}

	public static void OK(String title, String message,
			String affirmative_message) {
		if (SIFAlertView.av != null) {
			SIFAlertView.av.RequestOK(title, message, affirmative_message);
		}
	}

	public static void TwoButtonAlert(String title, String message,
			String accept_button, String cancel_button,
			String affirmative_message) {
		if (SIFAlertView.av != null) {
			SIFAlertView.av.RequestTwoButtonAlert(title, message,
					accept_button, cancel_button, affirmative_message);
		}
	}

	/**
	 * Uses fixed No and Yes labels. Yes sends kPositiveClick with affirmative_message as obj; No
	 * sends kNegativeClick with no obj.
	 */
	final synchronized void _Alert(String title, String message,
			String affirmative_message) {
		this._Dismiss();
		Message msg_affirm = Message.obtain();
		msg_affirm.setTarget(SIFAlertView._Handler);
		msg_affirm.what = kPositiveClick;
		msg_affirm.obj = affirmative_message;
		Message msg_neg = Message.obtain();
		msg_neg.setTarget(SIFAlertView._Handler);
		msg_neg.what = kNegativeClick;
		this.mCurrentDialog = new AlertDialog.Builder(this.mActivity)
				.setTitle(title).setMessage(message)
				.setNegativeButton("No", new AlertButtonClickListener(this, msg_neg))
				.setPositiveButton("Yes", new AlertButtonClickListener(this, msg_affirm)).show();
	}

	/**
	 * Break, Continue and Ignore send codes 0, 1 and 2, each with obj "assert".
	 */
	final synchronized void _Assert(String message) {
		this._Dismiss();
		Message msg_break = Message.obtain();
		msg_break.setTarget(SIFAlertView._Handler);
		msg_break.what = 0;
		msg_break.obj = "assert";
		Message msg_continue = Message.obtain();
		msg_continue.setTarget(SIFAlertView._Handler);
		msg_continue.what = 1;
		msg_continue.obj = "assert";
		Message msg_ignore = Message.obtain();
		msg_ignore.setTarget(SIFAlertView._Handler);
		msg_ignore.what = 2;
		msg_ignore.obj = "assert";
		this.mCurrentDialog = new AlertDialog.Builder(this.mActivity).setTitle(
				"Assert").setMessage(message)
				.setPositiveButton("Break", new AlertButtonClickListener(this, msg_break))
				.setNeutralButton("Continue", new AlertButtonClickListener(this, msg_continue))
				.setNegativeButton("Ignore", new AlertButtonClickListener(this, msg_ignore))
				.show();
	}

	/**
	 * Not synchronized; the synchronized builders call it while holding the lock, while CleanUp
	 * and finalize call it directly.
	 */
	final void _Dismiss() {
		if (this.mCurrentDialog != null) {
			this.mCurrentDialog.dismiss();
		}
		this.mCurrentDialog = null;
	}

	/**
	 * No buttons are added, so this dialog sends no response message.
	 */
	final synchronized void _Message(String title, String error_message) {
		this._Dismiss();
		this.mCurrentDialog = new AlertDialog.Builder(this.mActivity)
				.setTitle(title).setMessage(error_message).show();
	}

	/**
	 * A single OK button reports kPositiveClick with affirmative_message.
	 */
	final synchronized void _OK(String title, String message,
			String affirmative_message) {
		this._Dismiss();
		Message msg = Message.obtain();
		msg.setTarget(SIFAlertView._Handler);
		msg.what = kPositiveClick;
		msg.obj = affirmative_message;
		this.mCurrentDialog = new AlertDialog.Builder(this.mActivity)
				.setTitle(title).setMessage(message)
				.setPositiveButton("OK", new AlertButtonClickListener(this, msg)).show();
	}

	/**
	 * Button labels come from the caller. The cancel button sends kNegativeClick; the accept
	 * button sends kPositiveClick with affirmative_message.
	 */
	final synchronized void _TwoButtonAlert(String title, String message,
			String accept_button, String cancel_button,
			String affirmative_message) {
		this._Dismiss();
		Message msg_affirm = Message.obtain();
		msg_affirm.setTarget(SIFAlertView._Handler);
		msg_affirm.what = kPositiveClick;
		msg_affirm.obj = affirmative_message;
		Message msg_neg = Message.obtain();
		msg_neg.setTarget(SIFAlertView._Handler);
		msg_neg.what = kNegativeClick;
		this.mCurrentDialog = new AlertDialog.Builder(this.mActivity)
				.setTitle(title).setMessage(message)
				.setNegativeButton(cancel_button, new AlertButtonClickListener(this, msg_neg))
				.setPositiveButton(accept_button, new AlertButtonClickListener(this, msg_affirm))
				.show();
	}

	/**
	 * Only packs and queues the request; no dialog appears within this call.
	 */
	public synchronized void RequestAlert(String title, String message,
			String affirmative_message) {
		SIFAlertView.RequestObject dataObj = new SIFAlertView.RequestObject(this);
		dataObj.title = title;
		dataObj.message = message;
		dataObj.affirmative_message = affirmative_message;
		Message msg = Message.obtain();
		msg.obj = dataObj;
		msg.what = kAlertRequest;
		this.mRequestHandler.sendMessage(msg);
	}

	public synchronized void RequestAssert(String message) {
		SIFAlertView.RequestObject dataObj = new SIFAlertView.RequestObject(this);
		dataObj.message = message;
		Message msg = Message.obtain();
		msg.obj = dataObj;
		msg.what = kAssertRequest;
		this.mRequestHandler.sendMessage(msg);
	}

	/**
	 * Private, so it is reached only through static Dismiss. It is queued like the other requests,
	 * so it takes effect after any request sent before it.
	 */
	private void RequestDismiss() {
		SIFAlertView.RequestObject dataObj = new SIFAlertView.RequestObject(this);
		Message msg = Message.obtain();
		msg.obj = dataObj;
		msg.what = kDismissRequest;
		this.mRequestHandler.sendMessage(msg);
	}

	public synchronized void RequestMessage(String title, String message) {
		SIFAlertView.RequestObject dataObj = new SIFAlertView.RequestObject(this);
		dataObj.title = title;
		dataObj.message = message;
		Message msg = Message.obtain();
		msg.obj = dataObj;
		msg.what = kMessageRequest;
		this.mRequestHandler.sendMessage(msg);
	}

	public synchronized void RequestOK(String title, String message,
			String affirmative_message) {
		SIFAlertView.RequestObject dataObj = new SIFAlertView.RequestObject(this);
		dataObj.title = title;
		dataObj.message = message;
		dataObj.affirmative_message = affirmative_message;
		Message msg = Message.obtain();
		msg.obj = dataObj;
		msg.what = kOKRequest;
		this.mRequestHandler.sendMessage(msg);
	}

	public synchronized void RequestTwoButtonAlert(String title,
			String message, String accept_button, String cancel_button,
			String affirmative_message) {
		SIFAlertView.RequestObject dataObj = new SIFAlertView.RequestObject(this);
		dataObj.title = title;
		dataObj.message = message;
		dataObj.accept_button = accept_button;
		dataObj.cancel_button = cancel_button;
		dataObj.affirmative_message = affirmative_message;
		Message msg = Message.obtain();
		msg.obj = dataObj;
		msg.what = kTwoButtonAlertRequest;
		this.mRequestHandler.sendMessage(msg);
	}
}
