/*
 * Reports a finished WebDownloadTask to SIFWebDownloader. Success sends connection-success, then
 * complete with the buffered bytes. Failure sends only the error notice.
 */
package com.galvarex;

final class DownloadResultRunnable implements Runnable {
	DownloadResultRunnable(WebDownloadTask task, Boolean success) {
		this.task = task;
		this.success = success;
	}
	
	@Override
	public final void run() {
		if (success) {
			SIFWebDownloader.OnConnectionSuccess(task.owner.thiz);
			SIFWebDownloader.OnDownloadComplete(task.owner.thiz, task.buffer.toByteArray());
		} else {
			SIFWebDownloader.OnDownloadError(task.owner.thiz);
		}
	}
	
	private WebDownloadTask task;
	private Boolean success;
}
