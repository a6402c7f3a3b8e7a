/*
 * Delivers one extraction progress fraction, uncompressed bytes written divided by the downloaded
 * zip size, to native PayloadInstallProgressCallback via runOnRenderThread.
 */
package com.galvarex.mabstore;

final class PayloadInstallProgressRunnable implements Runnable
{   
    private float progress;
	private int instancePtr;
	
	PayloadInstallProgressRunnable(MabAndroidStorePayloadDownloaderImpl downloader, float install_progress, int instance_ptr)
	{
		progress = install_progress;
		instancePtr = instance_ptr;
	}
	
	public final void run() 
	{
		MabAndroidStorePayloadDownloaderImpl.PayloadInstallProgressCallback(progress, instancePtr);
	}
}
