/*
 * Delivers one download progress value, bytes received divided by the expected size, to native
 * UpdateDownloadProgressCallback when runOnRenderThread runs it.
 */
package com.galvarex.mabstore;

final class DownloadProgressRunnable implements Runnable 
{
	private float progress;
	private int instancePtr;
	
	DownloadProgressRunnable(MabAndroidStorePayloadDownloaderImpl downloader, float download_progress, int instance_ptr)
	{
		progress = download_progress;
		instancePtr = instance_ptr;
	}
	
	public final void run() 
	{
		MabAndroidStorePayloadDownloaderImpl.UpdateDownloadProgressCallback(progress, instancePtr);
	}
}
