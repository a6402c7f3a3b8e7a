/*
 * Covers SIFWebView pages shown in the activity's ViewFlipper, the helpers that open URLs, and two
 * downloaders. Robolectric's WebView only records the URLs it is asked to load, so the page tests
 * drive the WebViewClient callbacks by hand with PAGE and ALT. Downloads instead hit real servers
 * started once per class as child Java processes serving a temp directory, one over plain HTTP and
 * one over HTTPS with cert.cer; stopServers kills them and deletes the files. Each test launches a
 * fresh FKF2Activity.
 */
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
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
	/**
	 * Every server process started, so stopServers can kill them all.
	 */
	private static final List<Process> servers = new ArrayList<Process>();
	private static String http;
	private static String https;
	private static Path dir;

	/** Starts the stand-in server (stubs/server) on a free port and returns its base URL. */
	private static String serve(String scheme, String... tls) throws Exception
	{
		int port;
		// Binding port 0 picks a free port; the socket is closed so the server process can bind
		// the same port.
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		// Launches FileServer.java as a single-file program with the running JDK's java; arguments
		// are the scheme, the port, the served directory, then any TLS files.
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"stubs/server/FileServer.java", scheme, "" + port, dir.toString()));
		command.addAll(Arrays.asList(tls));
		// Error output is merged so the first line read is whatever the server prints first.
		Process server = new ProcessBuilder(command).redirectErrorStream(true).start();
		servers.add(server);
		// Blocks until the server prints "ready <port>", so no test connects before it listens;
		// any other first line fails the class setup.
		assertEquals("ready " + port, new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
		return scheme + "://127.0.0.1:" + port + "/";
	}

	@BeforeClass
	public static void startServers() throws Exception
	{
		dir = Files.createTempDirectory("files");
		// 3000 zero bytes, which the download tests expect back as byte[3000].
		Files.write(dir.resolve("level.bin"), new byte[3000]);
		http = serve("http");
		// The HTTPS server presents the certificate in cert.cer with its key.
		https = serve("https", "src/main/assets/cert.cer", "stubs/server/localhost.key");
	}

	@AfterClass
	public static void stopServers() throws Exception
	{
		for (Process server : servers)
			server.destroy();
		// A directory can only be deleted once empty, so the file goes first.
		Files.delete(dir.resolve("level.bin"));
		Files.delete(dir);
	}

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
		// The WebView is the page's first child; its second child is the close control clicked
		// later.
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
		// ShowPage puts the page in the flipper and makes it the current view.
		assertEquals(web.page, flipper.getCurrentView());

		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageFinished(view, PAGE);
		engine.await("SIFWebView.nativeWebViewOnLoaded(42)");
		assertEquals(View.GONE, web.page.loading.getVisibility());
		// The page's own URL is left to the WebView (false); any other URL is taken over (true),
		// reported as a click and opened with ACTION_VIEW.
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
		// The page is added back after the flipper's first child.
		assertEquals(1, flipper.indexOfChild(web.page));
		// The page's second child closes it like back does, giving the second close report.
		web.page.getChildAt(1).performClick();
		engine.await("SIFWebView.nativeWebViewOnClosed(42)", 2);
		assertEquals(-1, flipper.indexOfChild(web.page));
		web.ShowPage();
		// Closing from code also reports, the third close report.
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
		// The first error on PAGE loads ALT in the same WebView.
		assertEquals(ALT, shadowOf(view).getLastLoadedUrl());
		client.onPageFinished(view, ALT);
		engine.await("SIFWebView.nativeWebViewOnLoaded(43)");
		// An offline page is loaded online again on the next request.
		web.LoadPage(PAGE, ALT, true);
		// Loading again with true goes back to PAGE rather than staying on ALT.
		assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
		client.onReceivedError(view, WebViewClient.ERROR_FILE_NOT_FOUND, "missing", ALT);
		// An error on ALT is reported as an error; there is no further fallback.
		engine.await("SIFWebView.nativeWebViewOnError(43)");

		SIFWebView plain = new SIFWebView(44);
		plain.LoadPage(PAGE, null, false);
		view = webView(plain);
		shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", PAGE);
		engine.await("SIFWebView.nativeWebViewOnError(44)");
		// With no alternate, the error is reported and no other URL is loaded.
		assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
		// The error page finishes too; the next request loads the page again.
		shadowOf(view).getWebViewClient().onPageFinished(view, PAGE);
		plain.LoadPage(PAGE, null, true);
		// The loading indicator shows again, so this request starts a fresh load.
		assertEquals(View.VISIBLE, plain.page.loading.getVisibility());
	}

	@Test
	public void showingAPageAlreadyInFrontOfTheGameBringsThatPageForward()
	{
		SIFWebView news = new SIFWebView(45);
		news.LoadPage(PAGE, null, false);
		news.ShowPage();
		SIFWebView shop = new SIFWebView(46);
		shop.LoadPage(PAGE, null, false);
		shop.ShowPage();
		// news is already in the flipper; showing it again brings it forward instead of adding it
		// twice.
		news.ShowPage();
		assertEquals(news.page, activity.getViewFlipper().getCurrentView());
	}

	@Test
	public void browserOpensAUrlOnlyAnAppHandles()
	{
		String url = "https://127.0.0.1:8/help";
		// No activity resolves the URL yet, so both checks answer false.
		assertFalse(new MabWebBrowser().Valid(url));
		assertFalse(SIFWebBrowse.CanOpenURL(url));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "Browser";
		browser.isDefault = true;
		// Registers a default activity for exactly this ACTION_VIEW intent, which is what both
		// checks look for.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
		assertTrue(new MabWebBrowser().Valid(url));
		assertTrue(SIFWebBrowse.CanOpenURL(url));

		new MabWebBrowser().Open(url);
		assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
		SIFWebBrowse.LaunchWebBrowserWithURL(url);
		assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void pinnedHttpsDownloadDeliversTheServedBytesOrAnError()
	{
		EngineLog engine = new EngineLog();
		MabWebDownloader downloader = new MabWebDownloader(5);
		downloader.Download(https + "level.bin");
		// Awaiting the shared "On" prefix catches callbacks in order: connection success first,
		// then completion with the byte count.
		assertEquals("MabWebDownloader.OnConnectionSuccess(5)", engine.await("MabWebDownloader.On"));
		assertEquals("MabWebDownloader.OnDownloadComplete(5, byte[3000])", engine.await("MabWebDownloader.On", 2));
		downloader.Download(https + "missing.bin");
		// A 404 is reported as a download error.
		assertEquals("MabWebDownloader.OnDownloadError(5)", engine.await("MabWebDownloader.On", 3));
		downloader.Download("level.bin");
		// A URL without scheme or host fails as well.
		assertEquals("MabWebDownloader.OnDownloadError(5)", engine.await("MabWebDownloader.On", 4));
	}

	@Test
	public void plainDownloadDeliversTheServedBytesAndSystemTrustRefusesTheServer()
	{
		EngineLog engine = new EngineLog();
		SIFWebDownloader downloader = new SIFWebDownloader(6);
		downloader.Download(http + "level.bin");
		assertEquals("SIFWebDownloader.OnConnectionSuccess(6)", engine.await("SIFWebDownloader.On"));
		assertEquals("SIFWebDownloader.OnDownloadComplete(6, byte[3000])", engine.await("SIFWebDownloader.On", 2));
		downloader.Download(http + "missing.bin");
		assertEquals("SIFWebDownloader.OnDownloadError(6)", engine.await("SIFWebDownloader.On", 3));
		// Only the pinned downloader trusts the certificate in cert.cer.
		downloader.Download(https + "level.bin");
		assertEquals("SIFWebDownloader.OnDownloadError(6)", engine.await("SIFWebDownloader.On", 4));
		downloader.Download("level.bin");
		assertEquals("SIFWebDownloader.OnDownloadError(6)", engine.await("SIFWebDownloader.On", 5));
	}
}
