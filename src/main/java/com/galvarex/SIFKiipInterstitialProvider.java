/*
 * Links a native game object, known by the long handle thiz, to a rewards SDK reached through
 * RewardClient.getInstance(); one RewardFragment is shared through a static field. The static
 * onCreate takes the activity and its saved state and either finds that fragment again by KIIP_TAG
 * or adds a new one. Initialise posts session setup to the main looper and hooks onStart and
 * onStop, which start and end SDK sessions. Moment requests and session start and end carry an
 * attempt counter and stop at 3. Dialogs held in poptartList or swarmPoptart go to the UI thread
 * through ShowReward or ShowSwarm, and SDK callbacks post runnables to the render thread.
 */
package com.galvarex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

import app.core.DismissListener;
import app.core.QueuedDialog;
import rewards.sdk.core.ContentListener;
import rewards.sdk.core.RewardClient;
import rewards.sdk.core.RewardFragment;
import rewards.sdk.core.SwarmListener;

public class SIFKiipInterstitialProvider implements ContentListener, SwarmListener, DismissListener
{
	public static void onCreate(MabActivity activity_, Bundle savedInstanceState)
	{
		MabLog.msg("SIFKiipInterstitialProvider.OnCreate(" + savedInstanceState + ") activity=" + activity_); 
		
		// With saved state, the fragment manager may still hold the fragment added earlier under
		// KIIP_TAG, so it is looked up first. Without saved state, the static field keeps whatever
		// value it already had.
		if(savedInstanceState != null)
		{
			SIFKiipInterstitialProvider.kiipFragment = (RewardFragment)activity_.getSupportFragmentManager().findFragmentByTag(KIIP_TAG);
			MabLog.msg("SIFKiipInterstitialProvider Loaded KiipFragment from bundle: " + kiipFragment);
		}

		// Also reached when the lookup by tag returned null.
		if(SIFKiipInterstitialProvider.kiipFragment == null)
		{
			try
			{
				SIFKiipInterstitialProvider.kiipFragment = new RewardFragment();
				activity_.getSupportFragmentManager().beginTransaction().add(kiipFragment, KIIP_TAG).commit();
				MabLog.msg("SIFKiipInterstitialProvider New KiipFragment created: " + kiipFragment);
			}
			catch(Exception e)
			{
				MabLog.msg(""+e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Private, so no other Java class can construct an instance directly.
	 */
	private SIFKiipInterstitialProvider(long thiz)
	{
		this.thiz = thiz;
		this.handler = new Handler(Looper.getMainLooper());
		this.poptartList = new LinkedList<QueuedDialog>();
		this.activity = MabActivity.getInstance();
		
	}

	public void Destroy()
	{
		this.thiz = 0;
		// The dismiss listener is cleared before the static reference is dropped, so the shared
		// fragment no longer calls back into this instance.
		if(SIFKiipInterstitialProvider.kiipFragment != null)
			SIFKiipInterstitialProvider.kiipFragment.setOnDismissListener(null);
		SIFKiipInterstitialProvider.kiipFragment = null;
		this.activity.OnStart.remove(this, "onStart");
		this.activity.OnStop.remove(this, "onStop");
		// Pending reward dialogs are discarded; swarmPoptart and swarmMomentId are left as they
		// are.
		this.poptartList.clear();
	}

	public void Initialise(String key, String secret)
	{
		MabLog.msg("SIFKiipInterstitialProvider.Initialise(" + key + ", <hidden>)");
		
		// Posted through the main-looper handler rather than runOnUiThread; the key and secret
		// travel only inside the runnable.
		this.handler.post( new KiipStartSessionRunnable( this, key, secret ) );

		this.activity.OnStart.add(this, "onStart");
		this.activity.OnStop.add(this, "onStop");
	}
	
	public void AddMoment(String moment, int points)
	{
		MabLog.msg("SIFKiipInterstitialProvider.AddMoment( " + moment + ", " + points + " )");
		
		this.addMomentInternal( moment, points, 0 );
	}
	
	final void addMomentInternal( String moment, int points, int attempt )
	{
		// attempt counts from 0, so calls with 0, 1 and 2 go ahead and 3 stops. The attempt value
		// is passed on to the posted runnable.
		if ( attempt >= 3 )
		{
			MabLog.msg("SIFKiipInterstitialProvider.AddMoment failed - max attempts reached");
			return;
		}
		
		// If getInstance returns null, the moment is dropped without a log line.
		RewardClient kiip = RewardClient.getInstance();
		if(kiip != null)
		{
			this.activity.runOnUiThread(new KiipMomentRequestRunnable(this, moment, points, attempt));
		}
	}
	
	public void AddSwarmMoment(int points)
	{
		MabLog.msg("SIFKiipInterstitialProvider.AddSwarmMoment( " + points + " )");
		
		// Nothing happens until onSwarm has stored a moment id.
		if ( this.swarmMomentId != null )
		{
			this.addSwarmMomentInternal( points, 0 );
		}
	}
	
	final void addSwarmMomentInternal( int points, int attempt )
	{
		if ( attempt >= 3 )
		{
			MabLog.msg("SIFKiipInterstitialProvider.AddSwarmMoment failed - max attempts reached");
			return;
		}
		
		RewardClient kiip = RewardClient.getInstance();
		// If RewardClient.getInstance() returns null, the request is dropped without a log line.
		if(kiip != null)
		{
			this.activity.runOnUiThread( new KiipMomentFetchTask( this, points, attempt ) );
		}
	}
	
	// --------------------------------------------------------------------------------------------
	public void onStart()
	{
		MabLog.msg("SIFKiipInterstitialProvider.OnStart");

		// Each activity start begins a new attempt count at 0.
		this.startSession( 0 );
	}
	
	final void startSession( int attempt )
	{
		if ( attempt >= 3 )
		{
			MabLog.msg("SIFKiipInterstitialProvider.startSession failed - max attempts reached");
			return;
		}
		
		RewardClient kiip = RewardClient.getInstance();
		if(kiip != null)
		{
			// The callback is given this object and the current attempt number.
			kiip.startSession(new KiipStartSessionCallback(this, attempt));
		}
	}
	
	public void onStop()
	{
		MabLog.msg("SIFKiipInterstitialProvider.OnStop");

		// Each activity stop ends the session with its own attempt count starting at 0.
		this.endSession( 0 );
	}
	
	final void endSession( int attempt )
	{
		if ( attempt >= 3 )
		{
			MabLog.msg("SIFKiipInterstitialProvider.endSession failed - max attempts reached");
			return;
		}
		
		RewardClient kiip = RewardClient.getInstance();
		if(kiip != null)
		{
			kiip.endSession(new KiipEndSessionCallback(this, attempt));
		}
	}
	
	// --------------------------------------------------------------------------------------------
	public boolean ShowReward()
	{
		boolean result = false;
		if(SIFKiipInterstitialProvider.kiipFragment != null)
		{
			// The dismiss listener is set even when there is nothing to show.
			SIFKiipInterstitialProvider.kiipFragment.setOnDismissListener(this);
			if(this.HasReward())
			{
				// removeLast takes the newest queued dialog, so dialogs come out last in, first
				// out: with [A, B] queued, B shows first and then A. HasReward has already made
				// sure the list is not empty.
				QueuedDialog dialog = this.poptartList.removeLast();
				MabLog.msg("SIFKiipInterstitialProvider.ShowReward poptart=" + dialog);
				this.activity.runOnUiThread(new KiipPoptartQueueTask(this, dialog));
				// The presented notice is posted here, and onShow posts it as well.
				this.activity.runOnRenderThread(new KiipPresentedRunnable(this));
				result = true;				
			}
		}
		return result;
	}
	
	public boolean ShowSwarm()
	{
		boolean result = false;
		if(SIFKiipInterstitialProvider.kiipFragment != null)
		{
			SIFKiipInterstitialProvider.kiipFragment.setOnDismissListener(this);
			if(this.HasSwarm())
			{
				QueuedDialog poptart = this.swarmPoptart;
				// Cleared before posting, so a second ShowSwarm returns false until a new swarm
				// dialog is stored.
				this.swarmPoptart = null;
				MabLog.msg("SIFKiipInterstitialProvider.ShowSwarm poptart=" + poptart);
				this.activity.runOnUiThread(new KiipPoptartQueueTask(this, poptart));
				this.activity.runOnRenderThread(new KiipPresentedRunnable(this));
				result = true;
			}
		}
		return result;
	}
	
	public boolean HasReward()
	{
		// Counts queued dialogs only and does not check kiipFragment, so this can be true while
		// ShowReward returns false.
		boolean result = this.poptartList.size() > 0;
		MabLog.msg("SIFKiipInterstitialProvider.HasReward = " + result);
		return result;
	}
	
	public boolean HasSwarm()
	{
		boolean result = this.swarmPoptart != null;
		MabLog.msg("SIFKiipInterstitialProvider.HasSwarm = " + result);
		return result;
	}
	
	// --------------------------------------------------------------------------------------------
	// Content listener
	@Override
	public void onContent(RewardClient kiip, String contentId, int quantity, String transaction, String signature)
	{
		MabLog.msg("SIFKiipInterstitialProvider.onContent content=" + contentId + " quantity=" + quantity + " transactionId=" + transaction + " signature=" + signature);

		// Only contentId and quantity reach the runnable; transaction and signature are logged and
		// then dropped.
		this.activity.runOnRenderThread(new KiipContentAwardedRunnable(this, contentId, quantity));
	}

	@Override
	public void onDismiss(QueuedDialog dialog)
	{
		MabLog.msg("SIFKiipInterstitialProvider.onDismiss");

		this.activity.runOnRenderThread(new KiipDismissedRunnable(this));
	}
	
	public void onShow(QueuedDialog dialog)
	{
		MabLog.msg("SIFKiipInterstitialProvider.onShow");

		this.activity.runOnRenderThread(new KiipPresentedRunnable(this));
	}
	
	// --------------------------------------------------------------------------------------------
	// Swarm listener
	@Override
	public void onSwarm(RewardClient kiip, String moment)
	{
		MabLog.msg("SIFKiipInterstitialProvider.onSwarm");
		// The stored id is what lets AddSwarmMoment proceed; Destroy does not clear it.
		this.swarmMomentId = moment;
		this.activity.runOnRenderThread(new KiipSwarmStartedRunnable(this, moment));
	}
	
	// --------------------------------------------------------------------------------------------
	// Native Callbacks
	final native void nativeKiipContentAwarded(long thiz, String contentId, int quantity);
	final native void nativeKiipDismissed(long thiz);
	final native void nativeKiipSwarmStarted(long thiz, String moment);
	final native void nativeKiipPresented(long thiz);
	
	// --------------------------------------------------------------------------------------------
	long thiz;
	MabActivity activity;
	private Handler handler; 
	/**
	 * Static, so every instance shares it, and Destroy on any instance sets it to null.
	 */
	static RewardFragment kiipFragment;
	QueuedDialog swarmPoptart;
	LinkedList<QueuedDialog> poptartList;
	String swarmMomentId;
	
	/**
	 * The same tag is used both to add the fragment and to find it again after a restore.
	 */
	private static final String KIIP_TAG = "kiip_fragment_tag";
}
