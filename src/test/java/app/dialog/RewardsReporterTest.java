package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.ServerErrorException;
import app.http.ErrorResponseListener;
import app.http.HttpExecutor;
import app.http.HttpRequest;
import stubs.rewards.RewardServer;

@RunWith(RobolectricTestRunner.class)
public class RewardsReporterTest
{
	private final List<Object> results = new ArrayList<Object>();

	@Test
	public void failedReportsKeepTheirItemsAndAServerErrorFailsTheReport() throws Exception
	{
		RewardServer server = new RewardServer(0);
		Reporter reporter = new Reporter(new HttpExecutor(), server.url() + "/events", "Basic x");
		try
		{
			server.drop("/events", 1);
			reporter.pendingItems.put(new JSONObject().put("name", "a"));
			report(reporter);
			assertTrue(results.get(0) instanceof java.io.IOException);
			assertEquals("[{\"name\":\"a\"}]", reporter.pendingItems.toString());

			server.eventError("quota");
			reporter.pendingItems.put(new JSONObject().put("name", "b"));
			report(reporter);
			assertEquals("quota", ((ServerErrorException) results.get(1)).getMessage());
			assertEquals(0, reporter.pendingItems.length());
			assertEquals(List.of("a", "b"), server.eventNames());
		}
		finally
		{
			server.stop();
		}
	}

	private void report(Reporter reporter) throws Exception
	{
		reporter.report(new ErrorResponseListener()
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
		for (int i = 0; i < 500 && results.size() == count; i++)
		{
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}
