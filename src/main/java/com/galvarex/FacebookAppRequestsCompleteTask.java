/*
 * Delivers an app-requests dialog outcome by passing completed to nativeOnFacebookDialogComplete
 * on the SIFFacebook reached through callback.task.
 */
package com.galvarex;

final class FacebookAppRequestsCompleteTask implements Runnable
{
	private FacebookAppRequestsDialogCallback	callback;
	private boolean								completed;

	FacebookAppRequestsCompleteTask(FacebookAppRequestsDialogCallback callback, boolean completed)
	{
        this.callback = callback;
        this.completed = completed;
    }

	public final void run()
	{
		callback.task.facebook.nativeOnFacebookDialogComplete(completed);
	}
}
