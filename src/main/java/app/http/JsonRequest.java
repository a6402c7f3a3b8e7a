/*
 * Request that accepts only JSON Content-Types, parses the body into a JSONObject on delivery and
 * gives listeners that object instead of bytes.
 */
package app.http;

import java.util.ArrayList;

import org.json.JSONObject;

public final class JsonRequest extends TypedRequest {

	private JSONObject json;

	public JsonRequest(String httpMethod, String url) {
		super(httpMethod, url);
		
		ArrayList<String> allowedTypes = new ArrayList<String>();
		allowedTypes.add("application/json");
		allowedTypes.add("text/json");
		allowedTypes.add("text/javascript");
		setAllowedContentTypes(allowedTypes);
	}

	public final void setListener(ResponseListener listener) {
		// TypedRequest then wraps this JsonResponseListener in its Content-Type check, because it
		// is an ErrorResponseListener.
		ResponseListener jsonListener = (listener != null) ? new JsonResponseListener(this, listener) : listener;
		super.setListener(jsonListener);
	}
	
	protected final void deliverResult() {
		// This call also runs the Content-Type check, so a mismatch skips parsing, and a parse
		// failure becomes the delivered error.
		if (getError() == null) {
			try {
				this.json = new JSONObject(new String(getResponseBody()));
			} catch (Exception e) {
				setError(e);
			}
		}

		super.deliverResult();
	}

	/**
	 * @return Returns the JSON representation of the response
	 */
	public final JSONObject getJson() {
		return this.json;
	}
}
