package sdk;

/**
 * The configuration a session start reply names; its guid goes with every event.
 */
public final class PrimaryConfig {
	private final String guid;

	public PrimaryConfig(String guid) {
		this.guid = guid;
	}

	public final String getGuid() {
		return guid;
	}
}
