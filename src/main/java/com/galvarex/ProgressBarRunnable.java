package com.galvarex;

import android.view.View;
import android.view.WindowManager;

/**
 * Runnable instance used to show or dismiss the progress bar
 * @see MabActivity
 */
final class ProgressBarRunnable implements Runnable {
    
    private MabActivity activity;
    private boolean showProgress;
    private float progress;

    /**
     * Constructor
     * @param activity the MabActivity to run the event on
     * @param showProgress whether the bar should be shown or hidden
     * @param progress if the progress bar is set to show, the progress value to show the bar at
     */
    ProgressBarRunnable(MabActivity activity, boolean showProgress, float progress) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.progress = progress;
    }
    
	public final void run()
	{
		// The screen is kept on only while the bar is shown. Hiding the bar clears the flag again.
		if (showProgress) {
            // Show progress bar
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// The bottom padding lifts the bar to the progress level, less 5%. For example, height
			// 1000 and progress 0.5 give 450.
			int bottom_padding = (int)(activity.progress_bar_layout.getHeight()*(1.0f - progress - 0.05f));
			activity.progress_bar_layout.setPadding(0, 0, 0, bottom_padding);
			activity.progress_bar.setVisibility(View.VISIBLE);
		}
		else {
            // Hide progress bar
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			activity.progress_bar.setVisibility(View.GONE);
		}
	}

}
