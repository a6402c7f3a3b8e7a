/*
 * Delivers a requests dialog outcome by passing completed to nativeOnFacebookDialogComplete on the
 * SIFFacebook held by callback.task.
 */
package com.galvarex;

final class FacebookDialogCompleteTask implements Runnable
{
	private FacebookRequestsDialogCallback	callback;
	private boolean							completed;

	FacebookDialogCompleteTask(FacebookRequestsDialogCallback callback, boolean completed)
	{
        this.callback = callback;
        this.completed = completed;
    }

	public final void run()
	{
		callback.task.facebook.nativeOnFacebookDialogComplete(completed);
	}
}
