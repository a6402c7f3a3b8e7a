/*
 * Shows a Facebook requests dialog with the stored title and message for the active session,
 * hosted by facebook.activity. The FacebookAppRequestsDialogCallback built here keeps this task,
 * so the result can later reach the same SIFFacebook.
 */
package com.galvarex;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.widget.WebDialog.RequestsDialogBuilder;

final class FacebookAppRequestsDialogTask implements Runnable
{
	final SIFFacebook	facebook;
	private String		title;
	private String		message;

	FacebookAppRequestsDialogTask(SIFFacebook facebook, String title, String message)
	{
        this.facebook = facebook;
        this.title = title;
        this.message = message;
    }

	public final void run()
	{
		Bundle requestParams = new Bundle();
		requestParams.putString("title", title);
		requestParams.putString("message", message);

		RequestsDialogBuilder requestsDialogBuilder = new RequestsDialogBuilder(facebook.activity, Session.getActiveSession(), requestParams);

		requestsDialogBuilder.setOnCompleteListener(new FacebookAppRequestsDialogCallback(this));

		requestsDialogBuilder.build().show();
	}
}
