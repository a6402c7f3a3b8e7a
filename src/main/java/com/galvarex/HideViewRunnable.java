/*
 * Removes a sliding view from the activity's ViewFlipper and clears its is_showing flag; it
 * changes the view hierarchy, so it must run on the UI thread.
 */
package com.galvarex;

final class HideViewRunnable implements Runnable
{
	private MabSlidingView 	view;
	private MabActivity		activity;
	
	HideViewRunnable(MabSlidingView v, MabActivity act)
	{
		view  		= v;
		activity	= act;
	}
	
	@Override
	public final void run()
	{
		MabLog.msg("SlidingView remove");
		
		activity.getViewFlipper().removeView(view);
			
		view.is_showing = false;
	}
}
