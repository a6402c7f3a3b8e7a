/*
 * Queued once the checksum passes and before extraction starts; run calls native
 * PayloadInstallStartedCallback with the stored instance pointer.
 */
package com.galvarex.mabstore;

final class PayloadInstallStartedRunnable implements Runnable
{   
	private int instancePtr;
	
	PayloadInstallStartedRunnable(MabAndroidStorePayloadDownloaderImpl downloader, int instance_ptr)
	{
		instancePtr = instance_ptr;
	}
	
	public final void run() 
	{
		MabAndroidStorePayloadDownloaderImpl.PayloadInstallStartedCallback(instancePtr);
	}
}
