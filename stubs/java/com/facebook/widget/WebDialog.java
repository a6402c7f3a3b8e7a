/*
 * Stand-in for the Facebook SDK 3.x web dialogs (com.facebook.widget.WebDialog: the feed and
 * requests dialogs), not served: no network. The dialog shows its action and parameters with a
 * Send button. The user's Send answers with a new "post_id" (feed) or "request" id (requests)
 * when the session is open, or with an error when it is not; the user's cancel answers with no
 * values. Answers reach the listener later on the main looper.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds a dialog that lists its action and parameters in a text view above a Send button, with no
 * network; the Facebook SDK's WebDialog instead loads the dialog page in a web view. Send answers
 * once, with an id taken from a counter shared by all dialogs. A cancel here gives a plain
 * FacebookException, where the SDK gives its FacebookOperationCanceledException subclass.
 */
public class WebDialog extends Dialog
{
	public interface OnCompleteListener
	{
		void onComplete(Bundle values, FacebookException error);
	}

	public static class FeedDialogBuilder
	{
		private final Context context;
		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, Session session, Bundle parameters)
		{
			this.context = context;
			this.session = session;
			this.parameters = parameters;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener)
		{
			this.listener = listener;
			return this;
		}

		public WebDialog build()
		{
			return new WebDialog(context, "feed", session, parameters, listener);
		}
	}

	public static class RequestsDialogBuilder
	{
		private final Context context;
		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters)
		{
			this.context = context;
			this.session = session;
			this.parameters = parameters;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener)
		{
			this.listener = listener;
			return this;
		}

		public WebDialog build()
		{
			return new WebDialog(context, "apprequests", session, parameters, listener);
		}
	}

	private static final AtomicLong ids = new AtomicLong();

	private final String action;
	private final Session session;
	private final Bundle parameters;
	private final OnCompleteListener listener;
	private boolean answered;

	private WebDialog(Context context, String action, Session session, Bundle parameters, OnCompleteListener listener)
	{
		super(context);
		this.action = action;
		this.session = session;
		this.parameters = new Bundle(parameters);
		this.listener = listener;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		StringBuilder text = new StringBuilder(action);
		for (String key : this.parameters.keySet())
			text.append('\n').append(key).append(": ").append(this.parameters.getString(key));
		TextView content = new TextView(context);
		content.setText(text);
		layout.addView(content);
		Button send = new Button(context);
		send.setText("Send");
		send.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				send();
			}
		});
		layout.addView(send);
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			public void onCancel(DialogInterface dialog)
			{
				answer(null, new FacebookException("User canceled the dialog."));
			}
		});
	}

	public String getAction()
	{
		return action;
	}

	public Bundle getParameters()
	{
		return new Bundle(parameters);
	}

	/** The user's tap on Send. */
	public void send()
	{
		if (session == null || !session.isOpened())
			answer(null, new FacebookException("Attempted to use a session that was not open."));
		else
		{
			Bundle values = new Bundle();
			values.putString("feed".equals(action) ? "post_id" : "request", String.valueOf(ids.incrementAndGet()));
			answer(values, null);
		}
		dismiss();
	}

	private void answer(final Bundle values, final FacebookException error)
	{
		if (answered)
			return;
		answered = true;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				listener.onComplete(values, error);
			}
		});
	}
}
