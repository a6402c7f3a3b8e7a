/*
 * Carries an install failure reason, such as an invalid checksum or a failed extraction, to native
 * PayloadInstallFailedCallback when runOnRenderThread runs it.
 */
package com.galvarex.mabstore;

final class PayloadInstallFailedRunnable implements Runnable
{   
    private String errorMessage;
	private int instancePtr;
	
	PayloadInstallFailedRunnable(MabAndroidStorePayloadDownloaderImpl downloader, String error_message, int instance_ptr)
	{
		errorMessage = error_message;
		instancePtr = instance_ptr;
	}
	
	public final void run() 
	{
		MabAndroidStorePayloadDownloaderImpl.PayloadInstallFailedCallback(errorMessage, instancePtr);
	}
}
