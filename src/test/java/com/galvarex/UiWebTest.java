package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewFlipper;

import com.galvarex.fkf2.play.FKF2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiWebTest
{
	private static final String PAGE = "http://127.0.0.1:8/news.html";
	private static final String ALT = "file:///android_asset/news.html";
	private ActivityController<FKF2Activity> controller;
	private FKF2Activity activity;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		activity = controller.get();
	}

	@After
	public void stop()
	{
		controller.pause().stop().destroy();
	}

	private static WebView webView(SIFWebView web)
	{
		return (WebView) web.page.getChildAt(0);
	}

	@Test
	public void webPageLoadsShowsFollowsLinksAndCloses()
	{
		EngineLog engine = new EngineLog();
		SIFWebView web = new SIFWebView(42);
		web.LoadPage(PAGE, null, false);
		WebView view = webView(web);
		assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
		web.ShowPage();
		ViewFlipper flipper = activity.getViewFlipper();
		assertEquals(web.page, flipper.getCurrentView());

		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageFinished(view, PAGE);
		engine.await("SIFWebView.nativeWebViewOnLoaded(42)");
		assertEquals(View.GONE, web.page.loading.getVisibility());
		assertFalse(client.shouldOverrideUrlLoading(view, PAGE));
		assertTrue(client.shouldOverrideUrlLoading(view, "http://127.0.0.1:8/shop.html"));
		engine.await("SIFWebView.nativeWebViewOnClicked(42)");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:8/shop.html", browser.getDataString());

		// Back closes the page in front of the game; the game does not see it.
		activity.onBackPressed();
		engine.await("SIFWebView.nativeWebViewOnClosed(42)");
		assertEquals(-1, flipper.indexOfChild(web.page));
		assertEquals(0, engine.matching("MabRenderer.nativeOnBackButtonPressed").size());
		// The page is ready: a load request does not fetch it again.
		web.LoadPage(PAGE, null, true);
		assertEquals(View.GONE, web.page.loading.getVisibility());
		web.ShowPage();
		assertEquals(1, flipper.indexOfChild(web.page));
		web.page.getChildAt(1).performClick();
		engine.await("SIFWebView.nativeWebViewOnClosed(42)", 2);
		assertEquals(-1, flipper.indexOfChild(web.page));
		web.ShowPage();
		web.ClosePage();
		engine.await("SIFWebView.nativeWebViewOnClosed(42)", 3);
		assertEquals(-1, flipper.indexOfChild(web.page));
	}

	@Test
	public void failedPageFallsBackToTheAlternateOnceThenReportsTheError()
	{
		EngineLog engine = new EngineLog();
		SIFWebView web = new SIFWebView(43);
		web.LoadPage(PAGE, ALT, false);
		WebView view = webView(web);
		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
		assertEquals(ALT, shadowOf(view).getLastLoadedUrl());
		assertTrue(web.page.isOffline());
		client.onPageFinished(view, ALT);
		engine.await("SIFWebView.nativeWebViewOnLoaded(43)");
		// An offline page is loaded online again on the next request.
		web.LoadPage(PAGE, ALT, true);
		assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
		client.onReceivedError(view, WebViewClient.ERROR_FILE_NOT_FOUND, "missing", ALT);
		engine.await("SIFWebView.nativeWebViewOnError(43)");

		SIFWebView plain = new SIFWebView(44);
		plain.LoadPage(PAGE, null, false);
		shadowOf(webView(plain)).getWebViewClient().onReceivedError(webView(plain), WebViewClient.ERROR_CONNECT, "refused", PAGE);
		engine.await("SIFWebView.nativeWebViewOnError(44)");
		assertEquals(PAGE, shadowOf(webView(plain)).getLastLoadedUrl());
	}

	@Test
	public void browserOpensAUrlOnlyAnAppHandles()
	{
		String url = "https://127.0.0.1:8/help";
		assertFalse(new MabWebBrowser().Valid(url));
		assertFalse(SIFWebBrowse.CanOpenURL(url));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "Browser";
		browser.isDefault = true;
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
		assertTrue(new MabWebBrowser().Valid(url));
		assertTrue(SIFWebBrowse.CanOpenURL(url));

		new MabWebBrowser().Open(url);
		assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
		SIFWebBrowse.LaunchWebBrowserWithURL(url);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(url, started.getDataString());
	}
}
