/*
 * Opens a Facebook feed dialog for the active session with the stored link, picture, name, caption
 * and description, hosted by facebook.activity, and attaches a FeedPostCompleteListener built from
 * this task so the outcome can reach facebook.
 */
package com.galvarex;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.widget.WebDialog.FeedDialogBuilder;

final class FacebookFeedDialogTask implements Runnable
{
	final SIFFacebook	facebook;
	private String		link;
	private String		picture;
	private String		caption;
	private String		name;
	private String		description;

	FacebookFeedDialogTask(SIFFacebook facebook, String link, String picture, String caption, String name, String description)
	{
        this.facebook = facebook;
        this.link = link;
        this.picture = picture;
        this.caption = caption;
        this.name = name;
        this.description = description;
    }

	public final void run()
	{
		// Each value goes under its own key, so the order of the puts has no effect even though
		// caption and name arrive in the other order.
		Bundle postParams = new Bundle();
		postParams.putString("link", link);
		postParams.putString("picture", picture);
		postParams.putString("name", name);
		postParams.putString("caption", caption);
		postParams.putString("description", description);

		FeedDialogBuilder feedDialogBuilder = new FeedDialogBuilder(facebook.activity, Session.getActiveSession(), postParams);
		feedDialogBuilder.setOnCompleteListener(new FeedPostCompleteListener(this));
		feedDialogBuilder.build().show();
	}
}
