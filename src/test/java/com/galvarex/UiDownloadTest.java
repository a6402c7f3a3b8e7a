package com.galvarex;

import static org.junit.Assert.assertEquals;

import com.galvarex.fkf2.play.FKF2Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UiDownloadTest
{
	private static final List<Process> servers = new ArrayList<Process>();
	private static String http;
	private static String https;
	private static Path dir;

	/** Starts the stand-in server (stubs/server) on a free port and returns its base URL. */
	private static String serve(Path dir, String scheme, String... tls) throws Exception
	{
		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
		{
			port = socket.getLocalPort();
		}
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"stubs/server/FileServer.java", scheme, String.valueOf(port), dir.toString()));
		command.addAll(Arrays.asList(tls));
		Process server = new ProcessBuilder(command).redirectErrorStream(true).start();
		servers.add(server);
		assertEquals("ready " + port, new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
		return scheme + "://127.0.0.1:" + port + "/";
	}

	@BeforeClass
	public static void startServers() throws Exception
	{
		dir = Files.createTempDirectory("files");
		Files.write(dir.resolve("level.bin"), new byte[3000]);
		http = serve(dir, "http");
		https = serve(dir, "https", "src/main/assets/cert.cer", "stubs/server/localhost.key");
	}

	@AfterClass
	public static void stopServers() throws Exception
	{
		for (Process server : servers)
			server.destroy();
		Files.delete(dir.resolve("level.bin"));
		Files.delete(dir);
	}

	@Test
	public void pinnedHttpsDownloadDeliversTheServedBytesOrAnError()
	{
		ActivityController<FKF2Activity> controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		EngineLog engine = new EngineLog();
		MabWebDownloader downloader = new MabWebDownloader(5);
		downloader.Download(https + "level.bin");
		assertEquals("MabWebDownloader.OnConnectionSuccess(5)", engine.await("MabWebDownloader.On"));
		assertEquals("MabWebDownloader.OnDownloadComplete(5, byte[3000])", engine.await("MabWebDownloader.On", 2));
		downloader.Download(https + "missing.bin");
		assertEquals("MabWebDownloader.OnDownloadError(5)", engine.await("MabWebDownloader.On", 3));
		controller.pause().stop().destroy();
	}

	@Test
	public void plainDownloadDeliversTheServedBytesAndSystemTrustRefusesTheServer()
	{
		ActivityController<FKF2Activity> controller = Robolectric.buildActivity(FKF2Activity.class).setup();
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
		controller.pause().stop().destroy();
	}
}
