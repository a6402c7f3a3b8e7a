/*
 * Toggles a download between paused and running through the client's remote service, then sets the
 * button to the opposite of the old paused state.
 */
package com.galvarex;

import android.view.View;

final class PauseToggleClickListener implements View.OnClickListener {
	PauseToggleClickListener(MabAPKXDownloaderClient client) {
		this.client = client;
	}
	
	@Override
	public final void onClick(View v) {
		if (client.mStatePaused) {
			client.mRemoteService.requestContinueDownload();
		} else {
			client.mRemoteService.requestPauseDownload();
		}
		client.setButtonPausedState(!client.mStatePaused);
	}
	
	private MabAPKXDownloaderClient client;
}
