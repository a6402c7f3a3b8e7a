/*
 * Parses the stored string into a URL and hands it to a new MabWebDownloadTask through execute, on
 * whatever thread runs this runnable; a parse failure goes to onPostExecute(false) instead.
 */
package com.galvarex;

import java.net.MalformedURLException;
import java.net.URL;

final class UrlDownloadRunnable implements Runnable
{
	private MabWebDownloader downloader;
	private String url;
	
	UrlDownloadRunnable(MabWebDownloader d, String u)
	{
		downloader = d;
		url = u;
	}
	
	@Override
	public final void run()
	{
		try
		{
			new MabWebDownloadTask(downloader).execute(new URL(url));
		}
		catch (MalformedURLException e)
		{
			// A malformed address is reported as a failed download.
			new MabWebDownloadTask(downloader).onPostExecute(false);
		}
	}
}
