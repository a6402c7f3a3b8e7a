/*
 * Starts an asynchronous download of the given url. A url string that fails to parse produces a
 * failure report instead, through the same task's result path.
 */
package com.galvarex;

import java.net.MalformedURLException;
import java.net.URL;

final class WebDownloadStartRunnable implements Runnable {
	WebDownloadStartRunnable(SIFWebDownloader downloader, String url) {
		this.downloader = downloader;
		this.url = url;
	}
	
	@Override
	public final void run() {
		try {
			new WebDownloadTask(downloader).execute(new URL(url));
		} catch (MalformedURLException e) {
			// A malformed url is reported as a failed download.
			new WebDownloadTask(downloader).onPostExecute(false);
		}
	}
	private SIFWebDownloader downloader;
	private String url;
}
