package app.core;

/**
 * The server answered with an "error" field.
 */
public final class ServerErrorException extends Exception {
	public ServerErrorException(String message) {
		super(message);
	}
}
