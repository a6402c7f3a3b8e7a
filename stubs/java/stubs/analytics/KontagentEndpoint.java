/*
 * Stand-in for the Kontagent analytics service (not reachable here): an HTTP endpoint on
 * 127.0.0.1, on the port the caller chooses (0: any free one), that answers every request 200 and
 * records it as "METHOD path?query" in arrival order.
 */
package stubs.analytics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class KontagentEndpoint
{
	private final HttpServer server;
	private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

	public KontagentEndpoint(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				String query = exchange.getRequestURI().getRawQuery();
				received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
	}

	/** host:port, as the app's "kontagent_server" setting takes it. */
	public String address()
	{
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	/** The next request received, waiting up to the timeout; null if none came. */
	public String next(long timeoutMillis) throws InterruptedException
	{
		return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	public void stop()
	{
		server.stop(0);
	}
}
