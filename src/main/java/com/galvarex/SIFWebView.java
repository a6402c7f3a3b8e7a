/*
 * Bridges a MabWebView page to native code: LoadPage, ShowPage and ClosePage queue runnables on
 * the UI thread, while the page's listener callbacks are forwarded as runnables on the render
 * thread. LoadPage picks the create runnable while page is null and the load runnable once it is
 * set.
 */
package com.galvarex;

public class SIFWebView implements MabWebView.MabWebViewListener
{
	public SIFWebView(long aThiz)
	{
		thiz 			= aThiz;
		activity		= MabActivity.getInstance();
		page 			= null;
	}
	
	long 					thiz;

	private MabActivity 	activity;
	MabWebView 				page;

	public void Destroy()
	{
		// Destroy runs on the caller's thread, hiding the page directly instead of queuing it,
		// then drops page and zeroes thiz.
		if(page != null)
		{
			page.hide();
		}

		page = null;
		thiz = 0;
	}

	public void LoadPage(String url, String alt_url, boolean modal)
	{
		MabLog.msg("SIFWebView.LoadPage(" + url + ")");
		
		// The url and alt_url arguments are used only on the create path; an existing page gets just
		// the modal flag.
		if (page != null)
		{
			activity.runOnUiThread(new WebViewLoadRunnable(this, modal));
		}
		else
		{
			activity.runOnUiThread(new WebViewCreateRunnable(this, url, alt_url));
		}
	}

	final native void nativeWebViewOnLoaded(long	aThiz);

	final native void nativeWebViewOnError(long	aThiz);

	final native void nativeWebViewOnClicked(long	aThiz);

	final native void nativeWebViewOnClosed(long	aThiz);
	
	@Override
	public void OnLoaded()
	{
		activity.runOnRenderThread(new WebViewLoadedRunnable(this));
	}

	@Override
	public void OnError()
	{
		activity.runOnRenderThread(new WebViewErrorRunnable(this));
	}

	@Override
	public void OnClicked()
	{
		activity.runOnRenderThread(new WebViewClickedRunnable(this));
	}

	@Override
	public void OnClosed()
	{
		activity.runOnRenderThread(new WebViewClosedRunnable(this));
	}

	public void ShowPage()
	{
		MabLog.msg("SIFWebView.ShowPage");
		activity.runOnUiThread(new WebViewShowRunnable(this));
	}

	public void ClosePage()
	{
		MabLog.msg("SIFWebView.ClosePage");
		MabActivity.getInstance().runOnUiThread(new WebViewHideRunnable(this));
	}
}
