/*
 * Carries the feed dialog outcome to SIFFacebook's native hook; the flag is true only when the
 * dialog's result held a post_id.
 */
package com.galvarex;

final class FacebookDialogCompleteRunnable implements Runnable {
	FacebookDialogCompleteRunnable(FeedPostCompleteListener listener, boolean postCompleted) {
		this.listener = listener;
		this.hasPostId = postCompleted;
	}
	
	@Override
	public final void run() {
		this.listener.owner.facebook.nativeOnFacebookDialogComplete(hasPostId);
	}
	
	private FeedPostCompleteListener listener;
	private boolean hasPostId;
}
