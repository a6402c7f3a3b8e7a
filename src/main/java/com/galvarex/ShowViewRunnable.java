package com.galvarex;

import android.widget.ViewFlipper;

final class ShowViewRunnable implements Runnable
{
	private MabSlidingView 	view;
	private MabActivity		activity;
	
	ShowViewRunnable(MabSlidingView v, MabActivity act)
	{
		view  		= v;		
		activity	= act;
	}
	
	@Override
	public final void run()
	{
		ViewFlipper viewFlipper = activity.getViewFlipper();
		
		// The view is added only once, and then it is the child displayed.
		if (viewFlipper.indexOfChild(view) == -1)
		{
			viewFlipper.addView(view);
		}
		
		MabSlidingView.visible_view = view;
		view.is_showing = true;
		viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(view));			
	}
}
