/*
 * Runs HttpRequests on a pool of four threads. Before submitting each request it copies the
 * default headers onto it, and it stores the returned Future on the request so that run can detect
 * cancellation.
 */
package app.http;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HttpExecutor {
	private final ThreadPoolExecutor executor;
	private final Map<String, String> defaultHeaders;
	
	public HttpExecutor() {
		this.executor = new ThreadPoolExecutor(4, 4, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		
		try {
			// Where this method exists, reflection lets idle core threads time out after 10
			// seconds; otherwise all four threads stay alive.
			Method allowCoreThreadTimeOutMethod = ThreadPoolExecutor.class.getMethod("allowCoreThreadTimeOut", boolean.class);
			allowCoreThreadTimeOutMethod.invoke(this.executor, true);
		} catch (Exception e) {
			// method not available, do nothing
		}
		
		this.defaultHeaders = new HashMap<String, String>();
	}
	
	public final void execute(HttpRequest request) {
		for (String defaultHeaderName : defaultHeaders.keySet()) {
			request.addHeader(defaultHeaderName, defaultHeaders.get(defaultHeaderName));
		}
		request.future = executor.submit(request);
	}
}
