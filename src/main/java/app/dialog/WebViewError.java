package app.dialog;

/**
 * An error the modal's web view reported while loading the page.
 */
public final class WebViewError {
	private final int code;
	private final String description;
	private final String failingUrl;

	public WebViewError(int code, String description, String failingUrl) {
		this.code = code;
		this.description = description;
		this.failingUrl = failingUrl;
	}

	public final int getCode() {
		return code;
	}

	/**
	 * The web view's own text for the error.
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * The address that failed to load.
	 */
	public final String getFailingUrl() {
		return failingUrl;
	}
}
