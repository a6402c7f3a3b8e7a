/*
 * Sliding panel with a WebView filling it, a close button in the top-left corner and a centred
 * progress spinner. The constructor starts loading online_url. load reloads unless the page is
 * ready and online. hide records that the panel was shown and notifies the listener before the
 * base class hides it.
 */
package com.galvarex;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galvarex.MabCore.R;

public class MabWebView extends MabSlidingView {
	public interface MabWebViewListener {
		public void OnLoaded();
		public void OnClosed();
		public void OnClicked();
		public void OnError();
	}
	
	String online_url = null;
	String offline_url = null;
	private WebView webview = null;
	ProgressBar loading = null;
	MabWebViewListener listener = null;
	/**
	 * Cleared by every reload and read by load to decide whether to fetch again.
	 */
	boolean is_offline = false;
	boolean is_ready = false;
	/**
	 * Set by hide and cleared by load. wasShown combines it with isShowing to report a panel that
	 * has been shown and then dismissed.
	 */
	private boolean was_shown = false;
	
	@SuppressLint("SetJavaScriptEnabled") public MabWebView(String url, String alt_url, MabWebViewListener lstnr) {
		super();
		MabActivity activity = MabActivity.getInstance();
		
		MabLog.msg("Create new WebView");
		listener = lstnr;
		webview = new WebView(activity);
		webview.setWebViewClient(new MabWebViewClient(this));
		webview.setBackgroundColor(Color.BLACK);
		addView(webview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		Button close_button = new Button(activity);
		close_button.setBackgroundResource(R.drawable.closeicon);
		close_button.setOnClickListener(new WebViewCloseListener(this));
		close_button.setPadding(2,2,2,2);
		
		float density = activity.getResources().getDisplayMetrics().density;
		// Converts 50 dp to pixels, with the +0.5 rounding to nearest. At density 2.0 this gives
		// 100.5, which becomes 100 pixels.
		int px = (int)(50.0f*density+0.5f);		
		RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(px, px);
		rl_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(close_button, rl_lp);
		
		loading = new ProgressBar(activity);
		rl_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(loading, rl_lp);
		
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		
		online_url = url;
		offline_url = alt_url;
		
		reload();
	}
	
	/**
	 * Always targets the online URL, resets the offline flag and shows the spinner again.
	 */
	public void reload() {
		is_offline = false;
		webview.loadUrl(online_url);
		loading.setVisibility(ProgressBar.VISIBLE);
	}
	
	public void load() {
		was_shown = false;
		// Skips reloading only when the page is ready and was not loaded offline.
		if(is_ready && !is_offline) return;
		
		reload();
	}
	
	public void stopLoading() {
		webview.stopLoading();
	}
	
	public boolean isReady() {return is_ready;}
	public boolean isOffline() {return is_offline;}
	public boolean wasShown() { return (was_shown && !isShowing()); }
	
	@Override
	public void hide() {
		MabLog.msg("MabWeView close");
		was_shown = true;
		listener.OnClosed();
		super.hide();
	}
}
