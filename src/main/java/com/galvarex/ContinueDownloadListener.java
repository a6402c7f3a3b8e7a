package com.galvarex;

import android.view.View;

/**
 * Click listener that lets the download continue over a cellular connection
 * @see MabAPKXDownloaderClient
 */
final class ContinueDownloadListener implements View.OnClickListener {
    
    private MabAPKXDownloaderClient client;
    
    /**
     * Constructor
     * @param client pointer to the MabAPKXDownloaderClient instance
     */
    ContinueDownloadListener(MabAPKXDownloaderClient client) {
        this.client = client;
    }
    
	/**
	 * Runs on the UI thread. The flags are set before the continue request, so the resumed
	 * download is already allowed to use cellular.
	 */
	public final void onClick(View v)
	{
		// Allow downloading over a cellular connection
		client.mRemoteService.setDownloadFlags(1);
		client.mRemoteService.requestContinueDownload();
		client.mCellMessage.setVisibility(View.GONE);
	}
}
