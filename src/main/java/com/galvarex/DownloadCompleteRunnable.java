/*
 * Render-thread task that finishes a download: with success and a buffer it reports connection
 * success and then the bytes, otherwise it reports an error, each with the downloader's thiz.
 */
package com.galvarex;

final class DownloadCompleteRunnable implements Runnable {

    private MabWebDownloadTask task;
    private Boolean success;
    
    DownloadCompleteRunnable(MabWebDownloadTask task, Boolean success) {
        this.task = task;
        this.success = success;
    }
    
    public final void run() {
      if (success && task.buffer != null) {
          task.downloader.OnConnectionSuccess(task.downloader.thiz);
          task.downloader.OnDownloadComplete(task.downloader.thiz, task.buffer.toByteArray());
      } else {
          task.downloader.OnDownloadError(task.downloader.thiz);
      }
    }
}
