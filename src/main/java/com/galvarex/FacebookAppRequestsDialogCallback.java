/*
 * Listens for the app-requests dialog to finish and posts its outcome to the render thread as a
 * FacebookAppRequestsCompleteTask.
 */
package com.galvarex;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog.OnCompleteListener;

final class FacebookAppRequestsDialogCallback implements OnCompleteListener
{
	final FacebookAppRequestsDialogTask	task;

	FacebookAppRequestsDialogCallback(FacebookAppRequestsDialogTask task)
	{
        this.task = task;
    }

	@Override
	public final void onComplete(Bundle values, FacebookException error)
	{
		MabLog.msg("SIFAndroidFacebook Completed sending play app requests");
		// Completed only when values holds a request key; null values give false, and error is not
		// checked.
		boolean completed = values != null ? values.containsKey("request") : false;
		MabActivity.getInstance().runOnRenderThread(new FacebookAppRequestsCompleteTask(this, completed));
	}
}
