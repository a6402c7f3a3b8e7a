package app.modal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The notification: a strip at the top of the activity, in a window of its own so that its
 * TouchCatcherLayout sees every touch. A tap closes it as clicked; otherwise it fades out after
 * its duration. Either way its dismiss task runs once it is closed.
 */
final class Notification implements View.OnClickListener {

	/**
	 * Told when the notification has been taken off the screen.
	 */
	interface CloseListener {
		void onClose(Notification notification);
	}

	private static final int FADE_TIME = 300;

	Runnable dismissTask;
	boolean notificationClicked;

	private final Activity activity;
	private final CloseListener closeListener;
	private final long duration;
	private final TouchCatcherLayout view;
	private final LinearLayout content;
	private final Handler handler;
	private final Runnable hideTask;
	private final Runnable closeTask;
	private boolean attached;

	Notification(Activity activity, CloseListener closeListener, String title, String message, Bitmap bitmap, long duration) {
		this.activity = activity;
		this.closeListener = closeListener;
		this.duration = duration;
		this.handler = new Handler(Looper.getMainLooper());
		this.hideTask = new NotificationHideTask(this);
		this.closeTask = new NotificationCloseTask(this);

		float density = activity.getResources().getDisplayMetrics().density;
		int padding = (int) (8 * density);

		LinearLayout row = this.content = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);
		row.setBackgroundColor(Color.parseColor("#E6000000"));

		if (bitmap != null) {
			ImageView image = new ImageView(activity);
			image.setImageBitmap(bitmap);
			int size = (int) (48 * density);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
			imageParams.rightMargin = padding;
			row.addView(image, imageParams);
		}

		LinearLayout text = new LinearLayout(activity);
		text.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(activity);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		text.addView(titleView);
		TextView messageView = new TextView(activity);
		messageView.setText(message);
		messageView.setTextColor(Color.WHITE);
		text.addView(messageView);
		row.addView(text);

		this.view = new TouchCatcherLayout(activity);
		this.view.addView(row);
		this.view.setOnClickListener(this);
	}

	final void show() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
			WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.WRAP_CONTENT,
			WindowManager.LayoutParams.TYPE_APPLICATION,
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
			PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP;
		activity.getWindowManager().addView(view, params);
		attached = true;
		handler.postDelayed(hideTask, duration);
	}

	@Override
	public final void onClick(View v) {
		if (!attached || notificationClicked) {
			return;
		}
		notificationClicked = true;
		handler.removeCallbacks(hideTask);
		handler.removeCallbacks(closeTask);
		handler.post(closeTask);
	}

	/**
	 * Fades the notification in or out; a faded-out notification is closed once the fade ends.
	 */
	final void setVisible(boolean visible) {
		AlphaAnimation fade = visible ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
		fade.setDuration(FADE_TIME);
		fade.setFillAfter(true);
		content.startAnimation(fade);
		if (!visible) {
			handler.postDelayed(closeTask, FADE_TIME);
		}
	}

	/**
	 * Takes the notification off the screen; its dismiss task is not run here.
	 */
	final void close() {
		handler.removeCallbacks(hideTask);
		handler.removeCallbacks(closeTask);
		if (attached) {
			attached = false;
			activity.getWindowManager().removeView(view);
		}
	}

	final CloseListener getCloseListener() {
		return closeListener;
	}
}
