/*
 * Full-screen relative layout built on the current MabActivity. Showing and hiding are posted to
 * the UI thread, and the static visible_view marks which sliding view owns the back button.
 */
package com.galvarex;

import android.widget.RelativeLayout;

public class MabSlidingView extends RelativeLayout {
	boolean is_showing = true;
	public boolean isShowing() {return is_showing;}
	
	/**
	 * Shared by every sliding view. It is compared by identity in onBackPressed.
	 */
	static MabSlidingView visible_view = null;
	public static MabSlidingView getVisibleView() {return visible_view;}
	
	public MabSlidingView() {
		super(MabActivity.getInstance());
	}
	
	public void show() {
		MabLog.msg("SlidingView.show");
		MabActivity activity = MabActivity.getInstance();
		activity.runOnUiThread(new ShowViewRunnable(this, activity));
	}
	
	public void hide() {
		MabLog.msg("SlidingView.hide");
		MabActivity activity = MabActivity.getInstance();
		activity.runOnUiThread(new HideViewRunnable(this, activity));
	}
	
	/**
	 * Only the view recorded as visible acts. It also acts only when no earlier handler absorbed
	 * the message, and it absorbs the message before hiding so later handlers skip it.
	 */
	public void onBackPressed(MabEventMessage<Void> msg) {
		if(visible_view == this) {
			if(!msg.wasAbsorbed()) {
				msg.absorbMessage();
				hide();	
			}
		}
	}
}
