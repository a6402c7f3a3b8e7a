package app.http;

/**
 * The response's Content-Type is not one the request accepts.
 */
public final class ContentTypeException extends Exception {
	public ContentTypeException(String message) {
		super(message);
	}
}
