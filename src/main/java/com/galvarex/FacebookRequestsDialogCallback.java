/*
 * Listens for the requests dialog to finish and posts its outcome to the render thread as a
 * FacebookDialogCompleteTask.
 */
package com.galvarex;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog.OnCompleteListener;

final class FacebookRequestsDialogCallback implements OnCompleteListener
{
	final FacebookRequestsDialogTask	task;

	FacebookRequestsDialogCallback(FacebookRequestsDialogTask task)
	{
        this.task = task;
    }

	@Override
	public final void onComplete(Bundle values, FacebookException error)
	{
		MabLog.msg("SIFAndroidFacebook Completed sending play app request");
		// Completed only when values holds a request key; null values give false, and error is not
		// checked.
		boolean completed = values != null ? values.containsKey("request") : false;
		MabActivity.getInstance().runOnRenderThread(new FacebookDialogCompleteTask(this, completed));
	}
}
