/*
 * HttpRequest that checks the response Content-Type against an allowed list and turns a mismatch
 * into a ContentTypeException reported through getError. A listener that handles errors is wrapped
 * in ContentTypeCheckListener, so the check runs at delivery.
 */
package app.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class TypedRequest extends HttpRequest {

	private ArrayList<String> allowedContentTypes;

	public TypedRequest(String httpMethod, String url) {
		super(httpMethod, url);
	}
	
	/**
	 * Restricts the set of allowed response Content-Type values.
	 * A null list allows any Content-Type.
	 * 
	 * @param allowedTypes
	 */
	public final void setAllowedContentTypes(ArrayList<String> allowedTypes) {
		allowedContentTypes = allowedTypes;
	}
	
	@Override
	public void setListener(ResponseListener listener) {
		if (listener != null && listener instanceof ErrorResponseListener) {
			super.setListener(new ContentTypeCheckListener(this, listener));
		} else {
			super.setListener(listener);
		}
	}
	
	public final Exception getError() {
		if (error == null) {
			String contentType = null;
			if (responseHeaders != null) {
				// The header is looked up by its exact name, then in lower case, and its values
				// are joined with semicolons, so ["text/json"] gives "text/json". A missing header
				// leaves contentType null, which fails any non-null list.
				if (responseHeaders.containsKey("Content-Type")) {
					contentType = TextUtils.join(";", responseHeaders.get("Content-Type"));
				} else if (responseHeaders.containsKey("Content-Type".toLowerCase())) {
					contentType = TextUtils.join(";", responseHeaders.get("Content-Type".toLowerCase()));
				}
			}
			
			// The exception is stored in error, so later calls return it without checking again.
			if (allowedContentTypes != null && !allowedContentTypes.contains(contentType)) {
				error = new ContentTypeException("Expected Content-Type "
							 + Arrays.toString(allowedContentTypes.toArray())
							 + ", got "
							 + contentType);
			}
		}
		return super.getError();
	}
}
