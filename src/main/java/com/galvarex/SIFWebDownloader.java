/*
 * Holds thiz for the static native download callbacks; Download queues a start runnable with the
 * URL on the UI thread, and Destroy sets thiz to 0.
 */
package com.galvarex;

public class SIFWebDownloader
{
	SIFWebDownloader(long aThiz)
	{
		thiz = aThiz;
	}
	
	void Destroy()
	{
		thiz = 0;
	}
	
	long	thiz	= 0;
	
	void Download(String url)
	{
		MabActivity.getInstance().runOnUiThread(new WebDownloadStartRunnable(this, url));
	}
	
	static native void OnDownloadComplete(long thiz, byte[] data);
	static native void OnDownloadError(long thiz);
	static native void OnConnectionSuccess(long thiz);
}
