/*
 * Stand-in for the PlayHaven v2 SDK's content request listener (not served).
 */
package v2.com.playhaven.c;

import v2.com.playhaven.model.PHContent;

public interface a_2
{
	void onSentContentRequest(v2.com.playhaven.d.b.a_2 request);

	void onReceivedContent(v2.com.playhaven.d.b.a_2 request, PHContent content);

	void onWillDisplayContent(v2.com.playhaven.d.b.a_2 request, PHContent content);

	void onDisplayedContent(v2.com.playhaven.d.b.a_2 request, PHContent content);

	void onDismissedContent(v2.com.playhaven.d.b.a_2 request, v2.com.playhaven.d.b.c reason);

	void onFailedToDisplayContent(v2.com.playhaven.d.b.a_2 request, v2.com.playhaven.model.c error);

	void onNoContent(v2.com.playhaven.d.b.a_2 request);
}
