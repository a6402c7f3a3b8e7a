package rewards.sdk.core;

/**
 * Told when the modal page starts a swarm for a moment.
 */
public interface SwarmListener {
	void onSwarm(RewardClient client, String moment);
}
