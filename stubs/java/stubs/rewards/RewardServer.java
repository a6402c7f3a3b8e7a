// Stand-in for the rewards server that rewards.sdk.core.RewardClient talks to: plain HTTP on
// 127.0.0.1, on the port its starter gives (0 picks a free one). What the real service decides
// comes from its settings: which moments earn a reward and what the reward is, the notification
// image, and requests to drop without a reply. Everything else it answers from the request it is
// given.
package stubs.rewards;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RewardServer
{
	/** What a moment earns: the notification, the content on the page and, if set, a swarm. */
	public static final class Reward
	{
		final String title;
		final String message;
		final String content;
		final int quantity;
		final String swarm;

		public Reward(String title, String message, String content, int quantity, String swarm)
		{
			this.title = title;
			this.message = message;
			this.content = content;
			this.quantity = quantity;
			this.swarm = swarm;
		}
	}

	private final ServerSocket socket;
	private final String address;
	private final Map<String, Reward> moments = new HashMap<String, Reward>();
	private final Map<String, Reward> offers = new HashMap<String, Reward>();
	private final Map<String, Integer> drops = new HashMap<String, Integer>();
	private final List<String[]> received = new ArrayList<String[]>();
	private byte[] image;
	private int sessions;
	private int offerCount;

	public RewardServer(int port) throws IOException
	{
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		address = "http://127.0.0.1:" + socket.getLocalPort();
		Thread acceptor = new Thread(this::accept, "RewardServer");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** The base URL to give the client. */
	public String url()
	{
		return address;
	}

	public void stop()
	{
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			// already closed
		}
	}

	/** The moment earns this reward each time it is sent (null: nothing). */
	public synchronized void earns(String momentId, Reward reward)
	{
		moments.put(momentId, reward);
	}

	/** Offers carry this image (PNG bytes); null: offers have no image. */
	public synchronized void image(byte[] png)
	{
		image = png;
	}

	/** The next count requests to path get no reply: the connection is closed. */
	public synchronized void drop(String path, int count)
	{
		drops.put(path, count);
	}

	/** The JSON bodies received and answered on path, in order. */
	public synchronized List<JSONObject> bodies(String path)
	{
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (String[] request : received)
		{
			if (request[0].equals(path))
			{
				try
				{
					found.add(new JSONObject(request[2]));
				}
				catch (JSONException e)
				{
					throw new IllegalStateException(e);
				}
			}
		}
		return found;
	}

	/** The Authorization header of the last request to path. */
	public synchronized String authorization(String path)
	{
		String found = null;
		for (String[] request : received)
			if (request[0].equals(path))
				found = request[1];
		return found;
	}

	/** Every event item received, in order. */
	public synchronized List<JSONObject> events()
	{
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject body : bodies("/events"))
		{
			JSONArray items = body.optJSONArray("events");
			for (int i = 0; items != null && i < items.length(); i++)
				found.add(items.optJSONObject(i));
		}
		return found;
	}

	/** The names of the events received, in order. */
	public synchronized List<String> eventNames()
	{
		List<String> names = new ArrayList<String>();
		for (JSONObject event : events())
			names.add(event.optString("name"));
		return names;
	}

	private void accept()
	{
		while (!socket.isClosed())
		{
			try
			{
				Socket connection = socket.accept();
				Thread thread = new Thread(() -> handle(connection), "RewardServer connection");
				thread.setDaemon(true);
				thread.start();
			}
			catch (IOException e)
			{
				// closed by stop()
			}
		}
	}

	// One request per connection: "Connection: close" on every reply.
	private void handle(Socket connection)
	{
		try (Socket closing = connection)
		{
			InputStream in = connection.getInputStream();
			String[] requestLine = readLine(in).split(" ");
			Map<String, String> headers = new HashMap<String, String>();
			for (String line = readLine(in); !line.isEmpty(); line = readLine(in))
			{
				int colon = line.indexOf(':');
				headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
			}
			String method = requestLine[0];
			String path = requestLine[1];
			String body = new String(readBody(in, headers), StandardCharsets.UTF_8);
			synchronized (this)
			{
				Integer left = drops.get(path);
				if (left != null && left > 0)
				{
					drops.put(path, left - 1);
					return;
				}
				received.add(new String[] { path, headers.get("authorization"), body });
			}
			OutputStream out = connection.getOutputStream();
			try
			{
				if ("GET".equals(method))
					get(out, path);
				else
					post(out, path, new JSONObject(body));
			}
			catch (JSONException e)
			{
				reply(out, 400, "application/json", "{\"error\":\"bad request\"}".getBytes(StandardCharsets.UTF_8));
			}
		}
		catch (IOException e)
		{
			// the client went away
		}
	}

	private synchronized void post(OutputStream out, String path, JSONObject request) throws IOException, JSONException
	{
		JSONObject answer = new JSONObject();
		if (path.equals("/session/start"))
		{
			sessions++;
			answer.put("primary_config", "session-" + sessions);
		}
		else if (path.equals("/moment"))
		{
			String moment = request.getString("moment_id");
			answer.put("secondary_config", "moment-" + moment);
			Reward reward = moments.get(moment);
			if (reward != null)
				answer.put("poptart", offer(reward));
		}
		else if (!path.equals("/events") && !path.equals("/session/end"))
		{
			reply(out, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		reply(out, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	// An offer the client can show: the notification and the page's address on this server.
	private JSONObject offer(Reward reward) throws JSONException
	{
		String id = "p" + (++offerCount);
		offers.put(id, reward);
		JSONObject notification = new JSONObject();
		notification.put("title", reward.title);
		notification.put("message", reward.message);
		if (image != null)
			notification.put("image", address + "/image/" + id);
		JSONObject modal = new JSONObject();
		modal.put("url", address + "/modal/" + id);
		JSONObject poptart = new JSONObject();
		poptart.put("id", id);
		poptart.put("notification", notification);
		poptart.put("modal", modal);
		return poptart;
	}

	private void get(OutputStream out, String path) throws IOException
	{
		Reward reward;
		byte[] png;
		synchronized (this)
		{
			reward = offers.get(path.substring(path.lastIndexOf('/') + 1));
			png = image;
		}
		if (reward != null && path.startsWith("/image/") && png != null)
			reply(out, 200, "image/png", png);
		else if (reward != null && path.startsWith("/modal/"))
			reply(out, 200, "text/html", page(path, reward).getBytes(StandardCharsets.UTF_8));
		else
			reply(out, 404, "text/plain", new byte[0]);
	}

	// The page: a claim link (with a transaction id and its signature), a swarm link if the reward
	// has one, a share link and a close link; it reports ready once loaded.
	private static String page(String path, Reward reward)
	{
		String transaction = path.substring(path.lastIndexOf('/') + 1) + "-" + System.nanoTime();
		StringBuilder html = new StringBuilder("<html><body onload=\"window.location='kiip://ready'\">");
		html.append("<h1>").append(reward.title).append("</h1><p>").append(reward.message).append("</p>");
		html.append("<a id=\"claim\" href=\"kiip://did_dismiss?content=").append(encode(reward.content))
			.append("&quantity=").append(reward.quantity)
			.append("&transaction_id=").append(encode(transaction))
			.append("&signature=").append(encode(sign(transaction + reward.content + reward.quantity)))
			.append("\">Claim</a>");
		if (reward.swarm != null)
			html.append("<a id=\"swarm\" href=\"kiip://did_dismiss?swarm=").append(encode(reward.swarm)).append("\">Join</a>");
		// The client decodes subject and text once more after reading them, so they go encoded twice.
		html.append("<a id=\"share\" href=\"kiip://share?subject=").append(encode(encode(reward.title)))
			.append("&text=").append(encode(encode(reward.message))).append("\">Share</a>");
		html.append("<a id=\"close\" href=\"kiip://did_dismiss\">Close</a></body></html>");
		return html.toString();
	}

	private static String sign(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(digest);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static String encode(String text)
	{
		try
		{
			return java.net.URLEncoder.encode(text, "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void reply(OutputStream out, int status, String type, byte[] body) throws IOException
	{
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
			+ "Content-Type: " + type + "\r\n"
			+ "Content-Length: " + body.length + "\r\n"
			+ "Connection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n'; c = in.read())
		{
			if (c == -1)
				throw new IOException("connection closed");
			if (c != '\r')
				line.write(c);
		}
		return line.toString("ISO-8859-1");
	}

	// A body of Content-Length bytes, or chunked.
	private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException
	{
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding")))
		{
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int size = Integer.parseInt(readLine(in).trim(), 16); size > 0; size = Integer.parseInt(readLine(in).trim(), 16))
			{
				body.write(in.readNBytes(size));
				readLine(in);
			}
			readLine(in);
			return body.toByteArray();
		}
		String length = headers.get("content-length");
		return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
	}
}
