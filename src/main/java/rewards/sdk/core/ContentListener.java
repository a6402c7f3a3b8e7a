package rewards.sdk.core;

/**
 * Told when the user claims a reward on the modal page.
 */
public interface ContentListener {
	void onContent(RewardClient client, String content, int quantity, String transactionId, String signature);
}
