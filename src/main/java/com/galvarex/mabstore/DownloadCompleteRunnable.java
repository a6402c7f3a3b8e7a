/*
 * Carries a download-complete notice through runOnRenderThread; run calls native
 * DownloadCompleteCallback with the stored instance pointer.
 */
package com.galvarex.mabstore;

final class DownloadCompleteRunnable implements Runnable
{   
	private int instancePtr;
	
	DownloadCompleteRunnable(MabAndroidStorePayloadDownloaderImpl downloader, int instance_ptr)
	{
		instancePtr = instance_ptr;
	}
	
	public final void run() 
	{
		MabAndroidStorePayloadDownloaderImpl.DownloadCompleteCallback(instancePtr);
	}
}
