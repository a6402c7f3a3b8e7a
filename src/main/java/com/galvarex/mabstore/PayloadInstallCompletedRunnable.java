/*
 * Queued by postPayloadInstallCompletedCallback after a successful extraction; run calls native
 * PayloadInstallCompletedCallback with the stored instance pointer.
 */
package com.galvarex.mabstore;

final class PayloadInstallCompletedRunnable implements Runnable
{   
	private int instancePtr;
	
	PayloadInstallCompletedRunnable(MabAndroidStorePayloadDownloaderImpl downloader, int instance_ptr)
	{
		instancePtr = instance_ptr;
	}
	
	public final void run() 
	{
		MabAndroidStorePayloadDownloaderImpl.PayloadInstallCompletedCallback(instancePtr);
	}
}
