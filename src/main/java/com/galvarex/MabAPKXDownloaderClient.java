/*
 * Decides at startup whether expansion files must be downloaded and, if they must, shows a
 * progress screen driven by the downloader service until the files are ready. The constructor asks
 * DownloaderService whether a download is needed. When none is, startGame reads the stored
 * download records and passes the main and patch paths to the activity; otherwise
 * initializeDownloadUI builds the screen and a client stub. Once connected, the service reports
 * through onDownloadStateChanged and onDownloadProgress; a completed state leads back to
 * startGame, and failure states end the activity via onExpansionDownloadFailed. The activity's
 * start, stop and destroy events are hooked in the constructor and released in onDestroy.
 */
package com.galvarex;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.android.vending.expansion.downloader.impl.DownloadInfo;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.google.android.vending.expansion.downloader.impl.DownloadsDB;
import com.galvarex.MabCore.R;

public class MabAPKXDownloaderClient implements IDownloaderClient
{
	/**
	 * Owning activity; its content view is replaced by the download layout, and it receives the
	 * completion or failure callback.
	 */
	private MabActivity mActivity = null;
	private TextView mStatusText;
	private TextView mProgressFraction;
	private TextView mProgressPercent;
	private TextView mAverageSpeed;
	private TextView mTimeRemaining;
	private ProgressBar mProgressBar;
	/**
	 * Progress area, hidden for failure and cellular-permission states and shown for the others.
	 */
	private View mDashboard;
	/**
	 * Shown only while the service waits for permission to download over cellular data.
	 */
	View mCellMessage;
	private Button mPauseButton;
	private Button mWiFiSettingsButton;

	/**
	 * Last state applied by setState; holds 0 until the first state change arrives.
	 */
	private int mState;
	private boolean mCancelValidation;
	/**
	 * Mirrors the label set by setButtonPausedState: true when the button offers Resume.
	 */
	boolean mStatePaused;

	/**
	 * Stays null when no download was needed, which makes onStart and onStop do nothing.
	 */
	private IStub mDownloaderClientStub;
	
	/**
	 * Slots of the two-element path array built in startGame.
	 */
	final private int MAIN_EXP_INDEX = 0;
	final private int PATCH_EXP_INDEX = 1;
	
	/**
	 * Set in onServiceConnected and null until then.
	 */
	IDownloaderService mRemoteService;

	public MabAPKXDownloaderClient(MabActivity activity)
	{
		mActivity = activity;

		// Hooks are registered by method name; onDestroy removes the same three so that the
		// activity's events stop reaching this client.
		MabActivity.OnStart.add(this, "onStart");
		MabActivity.OnStop.add(this, "onStop");
		MabActivity.OnDestroy.add(this, "onDestroy");

		MabLog.msg("APK Expasion enabled: checking for download");

		try
		{
			// Build an Intent to start this activity from the Notification
			Intent notifierIntent = mActivity.getIntent();
			// Copies the action and categories of the intent that started the activity, so tapping
			// the download notification relaunches it the same way; NEW_TASK is needed because the
			// intent fires from outside an activity.
			Intent launchIntent = new Intent(mActivity, mActivity.getClass());

			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchIntent.setAction(notifierIntent.getAction());
			if (notifierIntent.getCategories() != null)
			{
				for (String category : notifierIntent.getCategories())
				{
					launchIntent.addCategory(category);
				}
			}
			// FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 0 and refreshes
			// its extras on later runs.
			PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			// Do we need to Download
			int ret = DownloaderService.startDownloadServiceIfRequired(activity, pendingIntent, MabAPKXDownloaderService.class);

			// Any result other than NO_DOWNLOAD_REQUIRED means the service was started, so the
			// progress screen is shown and startGame waits for STATE_COMPLETED.
			if (ret != DownloaderService.NO_DOWNLOAD_REQUIRED)
			{
				initializeDownloadUI();
			}
			else
			{
				startGame();
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			MabLog.msg("APKX Downloader: Cannot find own package! MAYDAY!");
			e.printStackTrace();

			// Reports failure, which makes the activity call quitApp, and then still runs
			// startGame with whatever the download database holds.
			activity.onExpansionDownloadFailed();

			startGame();
		}
	}


	/**
	 * Reads the boolean meta-data enable_apkx_downloader; a missing key gives false, and a
	 * manifest without meta-data leaves metaData null, whose NullPointerException is logged and
	 * also yields false.
	 */
	public static Boolean isAPKXEnabled(MabActivity activity)
	{
		try
		{
			ApplicationInfo metaInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			if (metaInfo.metaData.getBoolean("enable_apkx_downloader"))
			{
				return true;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			MabLog.msg("Failed to load meta-data, NameNotFound: " + e.getMessage());
		}
		catch (NullPointerException e)
		{
			MabLog.msg("Failed to load meta-data, NullPointer: " + e.getMessage());
		}

		return false;
	}


	protected void onStart()
	{
		if (null != mDownloaderClientStub)
		{
			mDownloaderClientStub.a(mActivity);
		}
	}


	protected void onStop()
	{
		if (null != mDownloaderClientStub)
		{
			mDownloaderClientStub.b(mActivity);
		}
	}


	protected void onDestroy()
	{
		mCancelValidation = true;

		// Also called directly from MabActivity.onExpansionDownloadComplete; after removal, the
		// activity's later OnDestroy no longer calls back here.
		MabActivity.OnStart.remove(this, "onStart");
		MabActivity.OnStop.remove(this, "onStop");
		MabActivity.OnDestroy.remove(this, "onDestroy");
	}

	/**
	 * Shows the status text for a new download state.
	 * Returns whether the state actually changed.
	 */
	private Boolean setState(int newState)
	{
		// Duplicate notifications of the same state return false, so onDownloadStateChanged skips
		// all view updates for them.
		if (mState != newState)
		{
			mState = newState;
			mStatusText.setText(Helpers.getDownloaderStringResourceIDFromState(newState));

			return true;
		}

		return false;
	}

	/**
	 * Controls the Pause button state
	 */
	final void setButtonPausedState(boolean paused)
	{
		// onDownloadStateChanged calls this after every real state change, so the label is reset
		// to match each new state.
		mStatePaused = paused;
		int stringResourceID = paused ? R.string.text_button_resume : R.string.text_button_pause;
		mPauseButton.setText(stringResourceID);
	}


	private void startGame()
	{
		// A null or empty result means no download was ever registered, and that case is treated
		// as a failure.
		DownloadInfo[] downloads = DownloadsDB.getDB(mActivity).a();

		if (downloads != null && downloads.length > 0)
		{
			String[] exp_files = new String[2];

			for(int i = 0; i < downloads.length; ++i)
			{
				int file_id = downloads[i].b;
				// Only ids 0 and 1 fit the array; larger ids are ignored, and when two records
				// share an id the later one wins. Example: records with ids 0 and 1 fill both
				// slots, while a lone id 0 leaves the patch slot null.
				if(file_id < 2)
					exp_files[file_id] = downloads[i].c;
			}

			// Absent files reach the activity as empty strings rather than null.
			String main_path = "";
			String patch_path = "";

			if(exp_files[MAIN_EXP_INDEX] != null)
				main_path = Helpers.a(mActivity, exp_files[MAIN_EXP_INDEX]);

			if(exp_files[PATCH_EXP_INDEX] != null)
				patch_path = Helpers.a(mActivity, exp_files[PATCH_EXP_INDEX]);

			MabLog.msg("Found Expasion Files: main: " + main_path + " patch: " + patch_path);

			// The activity stores the paths, builds the game view, and then calls onDestroy on its
			// downloader client.
			mActivity.onExpansionDownloadComplete(main_path, patch_path);
		}
		else
		{
			mActivity.onExpansionDownloadFailed();
		}
	}


	private void initializeDownloadUI()
	{
		// Created before the layout is shown; from here on onStart and onStop forward to this
		// stub.
		mDownloaderClientStub = com.google.android.vending.expansion.downloader.c.a(this, MabAPKXDownloaderService.class);

		// Replaces the activity's content; StartApplication sets its own content view when the
		// download completes.
		mActivity.setContentView(R.layout.downloader);

		mProgressBar = (ProgressBar) mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_progressBar);
		mStatusText = (TextView) mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_statusText);
		mProgressFraction = (TextView) mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_progressAsFraction);
		mProgressPercent = (TextView) mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_progressAsPercentage);
		mAverageSpeed = (TextView) mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_progressAverageSpeed);
		mTimeRemaining = (TextView)mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_progressTimeRemaining);
		mDashboard = mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_downloaderDashboard);
		mCellMessage = mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_approveCellular);
		mPauseButton = (Button) mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_pauseButton);
		mWiFiSettingsButton = ((Button) mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_wifiSettingsButton));

		mPauseButton.setOnClickListener(new PauseToggleClickListener(this));

		mWiFiSettingsButton.setOnClickListener(new NoOpClickListener(this));

		((Button) mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_resumeOverCellular)).setOnClickListener(new ContinueDownloadListener(this));

		try
		{
			ApplicationInfo metaInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
					PackageManager.GET_META_DATA);
			// getInt returns 0 when the key is absent; a null metaData bundle or a missing
			// background view is caught below as a NullPointerException and only logged, leaving
			// the image unchanged.
			int drawable_id = metaInfo.metaData.getInt("com_galvarex_apkx_background");

			ImageView image = (ImageView) mActivity.findViewById(R.id.com_galvarex_mabcore_apkx_background);
			image.setImageResource(drawable_id);

		}
		catch (PackageManager.NameNotFoundException e)
		{
			MabLog.msg("Failed to load meta-data, NameNotFound: " + e.getMessage());
		}
		catch (NullPointerException e)
		{
			MabLog.msg("Failed to load meta-data, NullPointer: " + e.getMessage());
		}
	}


	@Override
	public void onServiceConnected(Messenger m)
	{
		MabLog.msg("Connected to Remove service");
		// Stores the service proxy and registers this client's messenger with it, so that state
		// and progress callbacks can be delivered here.
		mRemoteService = com.google.android.vending.expansion.downloader.c.b(m);
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}


	@Override
	public void onDownloadStateChanged(int newState)
	{
		if (setState(newState))
		{
			// Defaults for any state case that does not override them.
			boolean showDashboard = true;
			boolean showCellMessage = false;
			boolean indeterminate;
			boolean paused;
			switch (newState)
			{
			case IDownloaderClient.STATE_IDLE:
				MabLog.msg("MabAPKXDownloaderClient: Download state - IDLE");
				indeterminate = true;
				paused = false;
				break;
			case IDownloaderClient.STATE_CONNECTING:
			case IDownloaderClient.STATE_FETCHING_URL:
				MabLog.msg("MabAPKXDownloaderClient: Download state - CONNECTING/FETCHING URL");
				indeterminate = true;
				paused = false;
				break;
			case IDownloaderClient.STATE_DOWNLOADING:
				MabLog.msg("MabAPKXDownloaderClient: Download state - DOWNLOADING");
				paused = false;
				indeterminate = false;
				break;

			// All failure variants hide the progress area and end the activity through
			// onExpansionDownloadFailed.
			case IDownloaderClient.STATE_FAILED_CANCELED:
			case IDownloaderClient.STATE_FAILED:
			case IDownloaderClient.STATE_FAILED_FETCHING_URL:
			case IDownloaderClient.STATE_FAILED_UNLICENSED:
				MabLog.msg("MabAPKXDownloaderClient: Download state - FAILED");
				showDashboard = false;
				paused = true;
				indeterminate = false;
				mActivity.onExpansionDownloadFailed();
				break;
			// Both cellular-permission states swap the dashboard for the approval message.
			case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
			case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
				MabLog.msg("MabAPKXDownloaderClient: Download state - CHECK PERMISSION");

				showDashboard = false;
				showCellMessage = true;
				paused = true;
				indeterminate = false;
				break;
			case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
				MabLog.msg("MabAPKXDownloaderClient: Download state - PAUSED BY USER");
				paused = true;
				indeterminate = false;
				break;
			case IDownloaderClient.STATE_PAUSED_ROAMING:
			case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
				MabLog.msg("MabAPKXDownloaderClient: Download state - PAUSED BY SYSTEM");
				paused = true;
				indeterminate = false;
				break;
			// Returns before the visibility and button updates, because startGame hands control to
			// the activity, which replaces this layout.
			case IDownloaderClient.STATE_COMPLETED:
				MabLog.msg("MabAPKXDownloaderClient: Download state - COMPLETE");

				startGame();

				return;
			// Unrecognised codes keep the dashboard visible, with a spinning bar and a Resume
			// label.
			default:
				MabLog.msg("MabAPKXDownloaderClient: Download state - UNKNOWN");
				paused = true;
				indeterminate = true;
				showDashboard = true;
			}

			int newDashboardVisibility = showDashboard ? View.VISIBLE : View.GONE;
			// Visibility is written only when it differs from the current value.
			if (mDashboard.getVisibility() != newDashboardVisibility)
			{
				mDashboard.setVisibility(newDashboardVisibility);
			}

			int cellMessageVisibility = showCellMessage ? View.VISIBLE : View.GONE;
			if (mCellMessage.getVisibility() != cellMessageVisibility)
			{
				mCellMessage.setVisibility(cellMessageVisibility);
			}

			mProgressBar.setIndeterminate(indeterminate);
			setButtonPausedState(paused);
		}
	}


	@Override
	public void onDownloadProgress(DownloadProgressInfo progress)
	{
		mAverageSpeed.setText(mActivity.getString(R.string.kilobytes_per_second, Helpers.getSpeedString(progress.d)));
		mTimeRemaining.setText(mActivity.getString(R.string.time_remaining, Helpers.getTimeRemaining(progress.c)));

		// The progress bar works in units of 256 bytes to stay within int range
		mProgressBar.setMax((int) (progress.a >> 8));
		mProgressBar.setProgress((int) (progress.b >> 8));
		// Computed in long arithmetic and truncated, so 150 over 400 shows 37%.
		mProgressPercent.setText(Long.toString(progress.b * 100 / progress.a) + "%");
		mProgressFraction.setText(Helpers.a(progress.b, progress.a));
	}
}
