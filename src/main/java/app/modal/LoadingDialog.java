/*
 * A progress dialog on a dark window, with a spinning indicator and a single-line title and detail
 * to its right, plus a hidden hint in the same column. Callers set the title and detail, then call
 * show, which resets the hint state and starts the spin. A first tap inside swaps the title and
 * detail for the hint and posts HideHintRunnable to swap them back after 3000 ms. A second tap
 * before that cancels. Dismiss removes the pending runnable and stops the spin.
 */
package app.modal;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class LoadingDialog extends Dialog {
	private RotateAnimation spinAnimation;
	AlphaAnimation fadeIn;
	AlphaAnimation fadeOut;
	
	TextView detailView;
	TextView hintView;
	private ImageView spinner;
	TextView titleView;
	
	/**
	 * One shared instance, so dismiss can remove exactly the callback that was posted.
	 */
	private Runnable hideRunnable = new HideHintRunnable(this);
	/**
	 * Bound to the Looper of the thread that builds the dialog, so that thread needs one.
	 */
	private Handler handler = new Handler();
	/**
	 * True from the first tap until the hint timeout runs. A tap while it is true cancels the
	 * dialog.
	 */
	boolean confirmPending;
	public LoadingDialog(Context context) {
		super(context);
		
		Resources resources = context.getResources();
		float density = resources.getDisplayMetrics().density;
		
		RelativeLayout content = new RelativeLayout(context);
		
		RelativeLayout.LayoutParams paramsTitle;
		
		// 17 dp on every side; at density 2.0 that is 34 px. The same 17 dp separates each text
		// view from the spinner.
		content.setPadding(
			(int) (17 * density),
			(int) (17 * density),
			(int) (17 * density),
			(int) (17 * density)
		);
		
		// Looked up by name in the host app's resources. getIdentifier returns 0 when the name is
		// absent, and the spinner then shows no image.
		int iconID =
			resources.getIdentifier(
				"kp_activity_indicator",
				"drawable",
				context.getPackageName()
			);
		Drawable icon = (iconID > 0) ?
			context.getResources().getDrawable(iconID) : null;
		
		spinAnimation = new RotateAnimation(0, 360,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setDuration(1000);
		spinAnimation.setInterpolator(new LinearInterpolator());
		// Repeats without end: one full turn per 1000 ms, pivoting on the centre.
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setRepeatMode(-1);
		
		// Both fades last 300 ms and keep their end alpha, so a faded-out view stays hidden until
		// another animation or clearAnimation.
		fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(300);
		fadeIn.setFillAfter(true);
		fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(300);
		fadeOut.setFillAfter(true);
		
		spinner = new ImageView(context);
		// Id 1 anchors the RIGHT_OF and ALIGN_BOTTOM rules below.
		spinner.setId(1);
		spinner.setImageDrawable(icon);
		
		content.addView(spinner);
		
		paramsTitle = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		
		paramsTitle.leftMargin = (int) (17 * density);
		// No vertical rule is set, so the title sits at the top of the column.
		paramsTitle.addRule(RelativeLayout.RIGHT_OF, 1);
		
		titleView = new TextView(context);
		titleView.setLayoutParams(paramsTitle);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine();
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(12);
		content.addView(titleView);
		
		RelativeLayout.LayoutParams paramsDetail =
			new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
			);
		
		paramsDetail.leftMargin = (int) (17 * density);
		paramsDetail.addRule(RelativeLayout.RIGHT_OF, 1);
		// The detail's bottom lines up with the spinner's bottom, below the title.
		paramsDetail.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
		
		detailView = new TextView(context);
		detailView.setLayoutParams(paramsDetail);
		detailView.setEllipsize(TextUtils.TruncateAt.END);
		detailView.setSingleLine();
		detailView.setTextColor(Color.WHITE);
		detailView.setTextSize(12);
		content.addView(detailView);
		
		RelativeLayout.LayoutParams paramsHint =
			new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
			);
		
		paramsHint.leftMargin = (int) (17 * density);
		paramsHint.addRule(RelativeLayout.RIGHT_OF, 1);
		// The hint is centred across the same column and overlaps the title and detail, which is
		// why they fade out while it shows.
		paramsHint.addRule(RelativeLayout.CENTER_VERTICAL);
		
		hintView = new TextView(context);
		hintView.setLayoutParams(paramsHint);
		hintView.setEllipsize(TextUtils.TruncateAt.END);
		hintView.setSingleLine();
		hintView.setText("Tap again to cancel");
		hintView.setTextColor(Color.WHITE);
		hintView.setTextSize(12);
		hintView.setVisibility(View.INVISIBLE);
		content.addView(hintView);
		
		// Mostly opaque black, with an alpha of 0xE6 out of 0xFF.
		getWindow().setBackgroundDrawable(
			new ColorDrawable(
				Color.parseColor("#E6000000")
			)
		);
		// Dimming is off, so only this background darkens what lies behind.
		getWindow().clearFlags(
			WindowManager.LayoutParams.FLAG_DIM_BEHIND
		);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(content);
	}
	
	public final void setTitle(String title) {
		titleView.setText(title);
	}
	
	public final void setDetail(String detail) {
		detailView.setText(detail);
	}
	// The first tap inside shows the cancel hint, a second one cancels
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Touches outside the decor view's hit rectangle return false and leave confirmPending
		// unchanged.
		Rect bounds = new Rect();
		getWindow().getDecorView().getHitRect(bounds);
		if (!bounds.contains(
			(int) event.getX(),
			(int) event.getY())
		) {
			return false;
		}
		// Only ACTION_UP acts and returns true; down and move events fall through to false.
		switch(event.getAction()){
			case MotionEvent.ACTION_UP:
				if(confirmPending) {
					// Dialog.cancel leads to dismiss, which also removes the queued hint timeout.
					cancel();
				}
				else {
					confirmPending = true;
					hintView.setVisibility(View.VISIBLE);
					titleView.startAnimation(fadeOut);
					detailView.startAnimation(fadeOut);
					hintView.startAnimation(fadeIn);
					handler.postDelayed(
						hideRunnable, 3000
					);
				}
				return true;
		}
		return false;
	}
	
	@Override
	public final void show() {
		confirmPending = false;
		// A hint left from the last show goes, and the title and detail come back.
		hintView.setVisibility(View.INVISIBLE);
		hintView.clearAnimation();
		titleView.clearAnimation();
		detailView.clearAnimation();
		// The spin restarts on every show and is cleared in dismiss.
		spinner.startAnimation(spinAnimation);
		super.show();
	}
	
	@Override
	public final void dismiss() {
		super.dismiss();
		// Without this step, the hint runnable could still animate the views of a dismissed dialog
		// up to 3000 ms later.
		handler.removeCallbacks(hideRunnable);
		spinner.clearAnimation();
	}
	
}
