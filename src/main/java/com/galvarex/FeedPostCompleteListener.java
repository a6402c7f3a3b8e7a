/*
 * Receives the feed dialog's completion and queues the result for the render thread, wrapped in a
 * FacebookDialogCompleteRunnable.
 */
package com.galvarex;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

final class FeedPostCompleteListener implements WebDialog.OnCompleteListener {
	FeedPostCompleteListener(FacebookFeedDialogTask facebookFeedDialogTask) {
		this.owner = facebookFeedDialogTask;
	}
	
	@Override
	public final void onComplete(Bundle values, FacebookException error) {
		MabLog.msg("SIFAndroidFacebook Completed post to feed request");
		// A null bundle counts as not posted, and the error argument is not examined.
		boolean postCompleted = (values != null ? values.containsKey("post_id") : false);
		MabActivity.getInstance().runOnRenderThread(new FacebookDialogCompleteRunnable(this, postCompleted));
	}
	
	final FacebookFeedDialogTask owner;
}
