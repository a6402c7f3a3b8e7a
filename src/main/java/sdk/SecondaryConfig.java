package sdk;

/**
 * The configuration a moment reply names; it is passed on to the modal page.
 */
public final class SecondaryConfig {
	private final String guid;

	public SecondaryConfig(String guid) {
		this.guid = guid;
	}

	public final String getGuid() {
		return guid;
	}
}
