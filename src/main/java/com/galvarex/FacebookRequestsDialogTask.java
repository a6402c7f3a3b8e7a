/*
 * Shows a Facebook requests dialog sent to the given recipients, with title and message, for the
 * active session. FacebookRequestsDialogCallback keeps this task, so the result returns to
 * facebook.
 */
package com.galvarex;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.widget.WebDialog.RequestsDialogBuilder;

final class FacebookRequestsDialogTask implements Runnable
{
	final SIFFacebook	facebook;
	private String		recipients;
	private String		title;
	private String		message;

	FacebookRequestsDialogTask(SIFFacebook facebook, String recipients, String title, String message)
	{
        this.facebook = facebook;
        this.recipients = recipients;
        this.title = title;
        this.message = message;
    }

	public final void run()
	{
		Bundle requestParams = new Bundle();
		// recipients goes in as a single string under the to key, unparsed.
		requestParams.putString("to", recipients);
		requestParams.putString("title", title);
		requestParams.putString("message", message);

		RequestsDialogBuilder requestsDialogBuilder = new RequestsDialogBuilder(facebook.activity, Session.getActiveSession(), requestParams);
		requestsDialogBuilder.setOnCompleteListener(new FacebookRequestsDialogCallback(this));
		requestsDialogBuilder.build().show();
	}
}
