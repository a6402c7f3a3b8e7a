/* Stand-in for the expansion-file downloader library's service interface (not served). */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService
{
	void onClientUpdated(Messenger clientMessenger);

	void setDownloadFlags(int flags);

	void requestContinueDownload();

	void requestPauseDownload();
}
