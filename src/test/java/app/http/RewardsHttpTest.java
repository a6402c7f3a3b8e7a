package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.rewards.RewardServer;

@RunWith(RobolectricTestRunner.class)
public class RewardsHttpTest
{
	private final List<Object> results = new ArrayList<Object>();

	@Test
	public void jsonNeedsAJsonContentTypeAndIoErrorsReachOnError() throws Exception
	{
		RewardServer server = new RewardServer(0);
		HttpExecutor executor = new HttpExecutor();
		server.drop("/events", 2);
		try
		{
			send(executor, new JsonRequest("POST", server.url() + "/events"), "{}");
			send(executor, new TypedRequest("POST", server.url() + "/events"), "{}");
			send(executor, new JsonRequest("GET", server.url() + "/none"), null);
			send(executor, new JsonRequest("POST", server.url() + "/events"), "{}");
			send(executor, new JsonRequest("POST", server.url() + "/session/end"), "not json");
		}
		finally
		{
			server.stop();
		}
		assertTrue(results.get(0) instanceof java.io.IOException);
		assertTrue(results.get(1) instanceof java.io.IOException);
		assertEquals("Expected Content-Type [application/json, text/json, text/javascript], got text/plain",
				((ContentTypeException) results.get(2)).getMessage());
		assertEquals("{}", results.get(3).toString());
		assertTrue(results.get(4) instanceof JSONObject);
		assertEquals("bad request", ((JSONObject) results.get(4)).getString("error"));
	}

	// Runs the request and waits for what its listener gets: the response or the error.
	private void send(HttpExecutor executor, HttpRequest request, String body) throws Exception
	{
		if (body != null)
			request.setRequestBody(new java.io.ByteArrayInputStream(body.getBytes("UTF-8")));
		request.setListener(new ErrorResponseListener()
		{
			public void onResponse(HttpRequest r, Object response)
			{
				results.add(response);
			}

			public void onError(HttpRequest r, Exception e)
			{
				results.add(e);
			}
		});
		int count = results.size();
		executor.execute(request);
		for (int i = 0; i < 500 && results.size() == count; i++)
		{
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(count + 1, results.size());
	}
}
