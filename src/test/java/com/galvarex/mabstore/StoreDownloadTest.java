/*
 * Runs store JSON requests and content pack downloads against an HttpServer in the test's own
 * process on 127.0.0.1. Tests place bodies under paths with url(); serve answers them with 404 for
 * unknown paths, chunked encoding under /chunked/, and a stall after 4 KB under /held/. download()
 * starts a pack download into a fresh folder and waits for the named final engine callback, and
 * calls() folds the log into the order of callbacks. The held latch releases stalled responses, so
 * stop counts it down before stopping the server.
 */
package com.galvarex.mabstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvarex.EngineLog;
import com.galvarex.fkf2.play.FKF2Activity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Store data and content packs from a stand-in store server on 127.0.0.1 in the test's process. */
@RunWith(RobolectricTestRunner.class)
public class StoreDownloadTest
{
	/**
	 * Prefix of every engine line from the pack downloader; calls() cuts it off to get the
	 * callback name.
	 */
	private static final String ENGINE = "MabAndroidStorePayloadDownloaderImpl.";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Body per request path, written by url() and read by the server's threads.
	 */
	private final Map<String, byte[]> served = new HashMap<String, byte[]>();
	/**
	 * Counted down once; every /held/ response waits on it.
	 */
	private final CountDownLatch held = new CountDownLatch(1);
	private String userAgent;
	private HttpServer server;
	private ActivityController<FKF2Activity> controller;

	@Before
	public void start() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		// A cached pool keeps a stalled /held/ response from blocking other requests.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
	}

	@After
	public void stop()
	{
		// Releasing first lets a stalled handler finish instead of holding the server.
		held.countDown();
		server.stop(0);
		controller.pause().stop().destroy();
	}

	/** Serves the body put under the path with its exact length; /held/ bodies stall after 4 KB. */
	private void serve(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		byte[] body = served.get(path);
		// Keeps the User-Agent of the latest request for the JSON test to check.
		userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
		if (body == null)
		{
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		// Length 0 makes HttpServer use chunked encoding, so no Content-Length is sent; other
		// paths send the exact length.
		exchange.sendResponseHeaders(200, path.startsWith("/chunked/") ? 0 : body.length);
		OutputStream out = exchange.getResponseBody();
		if (path.startsWith("/held/"))
		{
			// The first 4096 bytes are flushed so the client sees progress before the stall; a
			// held body must be at least that long.
			out.write(body, 0, 4096);
			out.flush();
			try
			{
				held.await();
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			// After release, the rest of the body follows.
			body = Arrays.copyOfRange(body, 4096, body.length);
		}
		out.write(body);
		exchange.close();
	}

	private String url(String path, byte[] body)
	{
		served.put(path, body);
		// The path is registered before the URL is returned, so it is served by the time the
		// client asks.
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static byte[] zip(String... namesAndTexts) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (int i = 0; i < namesAndTexts.length; i += 2)
		{
			zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
			zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		zip.close();
		return bytes.toByteArray();
	}

	private static String md5(byte[] body) throws Exception
	{
		// Signum 1 keeps the digest positive, and %032x pads it to 32 lower-case hex digits.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
	}

	/** The engine's calls of the downloader, with runs of the same call folded into one. */
	private static List<String> calls(EngineLog engine)
	{
		List<String> calls = new ArrayList<String>();
		for (String line : engine.matching(ENGINE))
		{
			String name = line.substring(ENGINE.length(), line.indexOf('('));
			// Only runs are folded: A, A, B, A becomes A, B, A.
			if (calls.isEmpty() || !calls.get(calls.size() - 1).equals(name))
				calls.add(name);
		}
		return calls;
	}

	private File download(EngineLog engine, String url, String md5, int ptr, String last) throws IOException
	{
		// newFolder fails if the folder exists, so each ptr can be used once per test.
		File install = dir.newFolder("install" + ptr);
		// ptr is both the pack name suffix and the id every callback carries; the install path
		// ends with a slash.
		new MabAndroidStorePayloadDownloaderImpl().DownloadPayload(dir.getRoot().getPath(), "pack" + ptr, url, md5, install.getPath() + "/", ptr);
		engine.await(ENGINE + last);
		return install;
	}

	@Test
	public void storeDataIsTheServedBody()
	{
		String url = url("/store.json", "{\"items\":\n[\"épée\"]}\n".getBytes(StandardCharsets.UTF_8));

		byte[] got = new MabAndroidStoreJSONConnectionImpl().RequestObjects(url);

		// The line breaks of the served body are dropped while the UTF-8 characters survive.
		assertEquals("{\"items\":[\"épée\"]}", new String(got, StandardCharsets.UTF_8));
		assertEquals("android", userAgent);
	}

	@Test
	public void aContentPackIsDownloadedCheckedAndInstalled() throws Exception
	{
		byte[] pack = zip("levels/one.txt", "level one", "readme.txt", "hello");
		EngineLog engine = new EngineLog();

		// The checksum is accepted in upper case.
		File install = download(engine, url("/packs/one.zip", pack), md5(pack).toUpperCase(), 1, "PayloadInstallCompletedCallback(1)");

		assertEquals("[UpdateDownloadProgressCallback, DownloadCompleteCallback, PayloadInstallStartedCallback, "
				+ "PayloadInstallProgressCallback, PayloadInstallCompletedCallback]", calls(engine).toString());
		assertTrue(engine.lines().contains(ENGINE + "UpdateDownloadProgressCallback(1, 1)"));
		assertEquals("level one", new String(Files.readAllBytes(new File(install, "levels/one.txt").toPath()), StandardCharsets.UTF_8));
		assertEquals("hello", new String(Files.readAllBytes(new File(install, "readme.txt").toPath()), StandardCharsets.UTF_8));
		// The partial download file is gone once the pack is installed.
		assertFalse(new File(dir.getRoot(), "partial_downloads/pack1.zip").exists());

		// A server that sends no length: the pack is all it sent, and no progress is negative.
		install = download(engine, url("/chunked/one.zip", pack), "", 8, "PayloadInstallCompletedCallback(8)");
		assertTrue(new File(install, "readme.txt").exists());
		for (String line : engine.lines())
			assertFalse(line, line.contains("(-"));
	}

	@Test
	public void aCancelledDownloadFails() throws Exception
	{
		// 64 KB is well past the 4096 bytes sent before the stall, so the transfer is mid-way when
		// cancelled.
		byte[] body = new byte[64 * 1024];
		EngineLog engine = new EngineLog();
		MabAndroidStorePayloadDownloaderImpl downloader = new MabAndroidStorePayloadDownloaderImpl();
		downloader.DownloadPayload(dir.getRoot().getPath(), "big", url("/held/big.zip", body), "", dir.getRoot().getPath() + "/big/", 5);
		// Waits for the first progress report so the cancel lands during the transfer.
		engine.await(ENGINE + "UpdateDownloadProgressCallback");

		downloader.CancelDownload();
		// Releases the server so its handler thread can finish.
		held.countDown();

		engine.await(ENGINE + "DownloadFailedCallback(\"Failed\", 5)");
		assertEquals("[UpdateDownloadProgressCallback, DownloadFailedCallback]", calls(engine).toString());
	}

	@Test
	public void theChecksumIsEnforcedUnlessEmpty() throws Exception
	{
		byte[] pack = zip("a.txt", "a");
		EngineLog engine = new EngineLog();

		// The MD5 of one zero byte cannot match the pack, so installation fails and the folder
		// stays empty.
		File install = download(engine, url("/packs/a.zip", pack), md5(new byte[1]), 2, "PayloadInstallFailedCallback(\"Checksum invalid!\", 2)");
		assertArrayEquals(new String[0], install.list());
		install = download(engine, url("/packs/a.zip", pack), "", 3, "PayloadInstallCompletedCallback(3)");
		assertTrue(new File(install, "a.txt").exists());
	}

	@Test
	public void badDownloadsAndEntriesOutsideTheInstallDirFail() throws Exception
	{
		byte[] pack = zip("../outside.txt", "x");
		EngineLog engine = new EngineLog();

		// A null body is not served, so the 404 makes the download fail.
		download(engine, url("/packs/missing.zip", null), "", 4, "DownloadFailedCallback(\"Failed\", 4)");
		// The entry "../outside.txt" would land outside the install folder, so extraction fails.
		download(engine, url("/packs/out.zip", pack), md5(pack), 7, "PayloadInstallFailedCallback(\"ExtractPayload() failed!\", 7)");
		assertFalse(new File(dir.getRoot(), "outside.txt").exists());
		assertTrue(engine.matching(ENGINE + "PayloadInstallCompletedCallback").isEmpty());
	}
}
