/*
 * Performs one blocking HTTP exchange through HttpURLConnection and hands the result to a listener
 * on the thread that created the request. run moves state from READY to RUNNING to FINISHED, so
 * each instance runs once. It sends the headers and any body, buffers the whole response, and
 * records the status and headers. It then calls deliverResult directly or by posting a
 * CompletionRunnable. IOExceptions are stored in error rather than thrown, and subclasses override
 * getError, setListener and deliverResult to add checks.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.RequestLine;
import org.apache.http.message.BasicHeader;

public class HttpRequest implements Runnable {
	
	private volatile RequestState state;
	private final Handler handler;

	private RequestLineImpl requestLine;
	private List<Header> headers;
	private byte[] responseBody;
	private OutputStream outputStream;
	private InputStream requestBody;
	Map<String, List<String>> responseHeaders;
	int responseCode;

	private ResponseListener listener;

	private int connectTimeout;
	private int readTimeout;
	private int streamingLength;

	protected Exception error;
	Future<?> future;

	public HttpRequest(String httpMethod, String url) {
		this.state = RequestState.READY;
		// new Handler() binds to the constructing thread's Looper, so that thread needs a Looper,
		// and results are delivered there.
		this.handler = new Handler();

		this.requestLine = new RequestLineImpl(httpMethod, url);
		this.headers = new LinkedList<Header>();
		this.outputStream = null;

		// Both timeouts are 10000 milliseconds, and a streamingLength of -1 selects chunked
		// upload.
		this.connectTimeout = 10000;
		this.readTimeout = 10000;
		this.streamingLength = -1;
	}

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	public final RequestLine getRequestLine() {
		return requestLine;
	}

	public final String getUri() {
		return requestLine.getUri();
	}

	public final void addHeader(String name, String value) {
		this.headers.add(new BasicHeader(name, value));
	}

	public final String getHeader(String name) {
		if (this.headers != null) {
			for (Header header : headers) {
				if (header.getName().equals(name)) {
					return header.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Sets the streaming length for uploading a Content-Body. If you set
	 * this parameter to -1, the body is uploaded in chunks.
	 * 
	 * Default: -1 (streaming). 
	 * 
	 * @param streamingLength
	 */
	public final void setStreamingLength(int streamingLength) {
		this.streamingLength = streamingLength;
	}

	/**
	 * Sets the InputStream from which the Content-Body will be read.
	 * 
	 * @param requestBody
	 */
	public final void setRequestBody(InputStream requestBody) {
		this.requestBody = requestBody;
	}

	public final byte[] getResponseBody() {
		return this.responseBody;
	}
	
	public Exception getError() {
		return this.error;
	}
	
	public final void setError(Exception error) {
		this.error = error;
	}

	public void run() {
		// A second run fails fast: RUNNING or FINISHED throws IllegalStateException, so an
		// instance cannot be resubmitted.
		if (state != RequestState.READY) {
			switch (state) {
			case RUNNING:
				throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
			case FINISHED:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task has already been executed "
						+ "(a task can be executed only once)");
			}
		}
		
		state = RequestState.RUNNING;
		
		try {
			performRequest();
		} catch (IOException e) {
			// An error set earlier, for example through setError, is kept rather than overwritten
			// by the IOException.
			if (error == null) {
				error = e;
			}
		}

		// A cancelled Future suppresses delivery and leaves state at RUNNING; with no Future, as
		// when run is called directly, the result is delivered.
		if (future == null || !future.isCancelled()) {
			state = RequestState.FINISHED;
			// On the handler's own thread the result is delivered synchronously; from other
			// threads it is posted back.
			if (handler.getLooper().equals(Looper.myLooper())) {
				this.deliverResult();
			} else {
				handler.post(new CompletionRunnable(this));
			}
		}
	}

	private void performRequest() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(requestLine.getUri()).openConnection();
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		if (requestBody != null) {
			connection.setDoOutput(true);
			// A non-negative length fixes the Content-Length; a chunk length of 0 asks the
			// connection for its default chunk size.
			if (streamingLength >= 0) {
				connection.setFixedLengthStreamingMode(streamingLength);
			} else {
				connection.setChunkedStreamingMode(0);
			}
		}

		try {
			long connectStartTime = SystemClock.elapsedRealtime();
			connection.setRequestMethod(requestLine.getMethod());
			for (Header header : headers) {
				connection.addRequestProperty(header.getName(), header.getValue());
			}

			if (requestBody != null) {
				// uploading the request body
				writeRequestBody(connection, requestBody);
				// releasing inputStream
				requestBody.close();
			}

			// The whole body is buffered in memory before the status code is read.
			ByteArrayOutputStream bodyOutputStream = new ByteArrayOutputStream();
			readResponse(connection, bodyOutputStream);
			
			this.responseBody = bodyOutputStream.toByteArray();
			bodyOutputStream.close();

			this.responseCode = connection.getResponseCode();
			this.responseHeaders = connection.getHeaderFields();
		} finally {
			// disconnect runs even when writing or reading throws.
			connection.disconnect();
		}
	}

	private static void writeRequestBody(HttpURLConnection connection, InputStream inputStream) throws IOException {
		OutputStream requestBody = connection.getOutputStream();
		
		byte[] b = new byte[1024];
		int bytesRead = 0;
		while ((bytesRead = inputStream.read(b)) != -1) {
			requestBody.write(b, 0, bytesRead);
		}

		requestBody.close();
	}

	private static void readResponse(HttpURLConnection connection, OutputStream outputStream) throws IOException {

		InputStream responseBody = null;
		try {
			// For error statuses getInputStream throws, so the error stream is read instead, and
			// those response bodies still reach the listener.
			responseBody = connection.getInputStream();
		} catch (IOException e) {
			responseBody = connection.getErrorStream();
		}
		
		// getErrorStream can return null when there is no body, which leaves an empty
		// responseBody.
		if (responseBody != null) {
			responseBody = new BufferedInputStream(responseBody);

			byte[] b = new byte[1024];
			int bytesRead = 0;
			while ((bytesRead = responseBody.read(b)) != -1) {
				outputStream.write(b, 0, bytesRead);
			}

			responseBody.close();
		}
	}

	/**
	 * Passes the raw bytes; the listener may be a wrapper installed by a subclass's setListener.
	 */
	protected void deliverResult() {
		if (listener != null) {
			listener.onResponse(this, responseBody);
		}
	}
}
