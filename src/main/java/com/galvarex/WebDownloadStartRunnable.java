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
			// For a malformed url no task starts and no native callback ever fires.
			new WebDownloadTask(downloader).execute(new URL(url));
		} catch (MalformedURLException e) {}
	}
	private SIFWebDownloader downloader;
	private String url;
}
