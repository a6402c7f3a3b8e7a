/*
 * Checks that a JSON request to a server path answering text/plain fails with a
 * ContentTypeException naming the accepted types and the type received. The request is run through
 * HttpExecutor, and the test polls until the listener reports.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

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
	public void jsonNeedsAJsonContentType() throws Exception
	{
		RewardServer server = new RewardServer(0);
		try
		{
			send(new HttpExecutor(), new JsonRequest("GET", server.url() + "/none"));
		}
		finally
		{
			// The server stops in finally so it goes down even if send fails; the message is
			// checked only after that.
			server.stop();
		}
		assertEquals("Expected Content-Type [application/json, text/json, text/javascript], got text/plain",
				((ContentTypeException) results.get(0)).getMessage());
	}

	// Runs the request and waits for what its listener gets: the response or the error.
	private void send(HttpExecutor executor, HttpRequest request) throws Exception
	{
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
		// The count is taken before execute, so results from earlier requests can't end the wait.
		int count = results.size();
		executor.execute(request);
		// Up to 500 rounds of 10 ms, about 5 seconds; each round idles the main looper, where the
		// listener's callbacks run.
		for (int i = 0; i < 500 && results.size() == count; i++)
		{
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// Exactly one callback is expected: a response or an error, never both.
		assertEquals(count + 1, results.size());
	}
}
