/*
 * Queued by postDownloadFailedCallback; run forwards the error message and the instance pointer to
 * native DownloadFailedCallback on the thread that runOnRenderThread targets.
 */
package com.galvarex.mabstore;

final class DownloadFailedRunnable implements Runnable
{   
    private String errorMessage;
	private int instancePtr;
	
	DownloadFailedRunnable(MabAndroidStorePayloadDownloaderImpl downloader, String error_message, int instance_ptr)
	{
		errorMessage = error_message;
		instancePtr = instance_ptr;
	}
	
	public final void run() 
	{
		MabAndroidStorePayloadDownloaderImpl.DownloadFailedCallback(errorMessage, instancePtr);
	}
}
