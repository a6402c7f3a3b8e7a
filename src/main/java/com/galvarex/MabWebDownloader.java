/*
 * Holds a native handle and starts a URL download by posting an UrlDownloadRunnable to the UI
 * thread. It declares native callbacks for connection, completed data and error, each taking the
 * handle, which Destroy zeroes.
 */
package com.galvarex;

public class MabWebDownloader
{
	long thiz = 0;
	
	MabWebDownloader(final long aThiz)
	{
		this.thiz = aThiz;
	}
	
	void Destroy() 
    {
		thiz = 0;
    }
	
	void Download(String url)
	{
		MabActivity.getInstance().runOnUiThread(new UrlDownloadRunnable(this, url));
	}
	
    final native void OnConnectionSuccess(long thiz);
    
    final native void OnDownloadComplete(long thiz, byte[] data);
    
    final native void OnDownloadError(long thiz);
	
}
