/*
 * Posted to the UI thread by DownloadPayload; it starts a PayloadDownloadTask and stores it in
 * payload_downloader, where CancelDownload later finds it.
 */
package com.galvarex.mabstore;

import com.galvarex.MabLog;

final class DownloadTaskStarter implements Runnable
{
	private MabAndroidStorePayloadDownloaderImpl downloader;
	      
	DownloadTaskStarter(MabAndroidStorePayloadDownloaderImpl downloaderImpl)
	{
		downloader = downloaderImpl;
	}
	    
	public final void run() 
	{
		downloader.payload_downloader = new PayloadDownloadTask(downloader).execute();
		MabLog.msg("Done executing async task payload_downloader = new AsyncPayloadDownloadTask().execute()");
	}	
}
