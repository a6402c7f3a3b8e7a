/*
 * Downloads one URL on a background thread into an in-memory buffer, then hands the outcome to the
 * render thread as a DownloadCompleteRunnable. The downloader is fixed at construction, and
 * execute must receive at least one URL. The buffer is read by the completion runnable after
 * doInBackground has finished.
 */
package com.galvarex;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

final class MabWebDownloadTask extends AsyncTask<URL, Void, Boolean>
{
  
    final MabWebDownloader downloader;
    /**
     * Created empty in the constructor; every byte read is appended here, and
     * DownloadCompleteRunnable reads it with toByteArray.
     */
    ByteArrayOutputStream buffer;

    protected final Boolean doInBackground(URL[] params)
    {
        return download(params);
    }

    protected final void onPostExecute(Boolean success)
    {
        // With no activity instance the result is dropped, and the downloader gets neither a
        // success nor an error callback.
        if (MabActivity.getInstance() != null)
        {
            MabActivity.getInstance().runOnRenderThread(new DownloadCompleteRunnable(this, success));
        }
    }
    
    public MabWebDownloadTask(MabWebDownloader downloader)
    {
        this.downloader = downloader;
        buffer = new ByteArrayOutputStream();
    }

    /**
     * Only urls[0] is read. Any exception yields false, and bytes read before it stay in the
     * buffer.
     */
    private Boolean download(URL... urls) {
      URL url = urls[0];
      HttpURLConnection connection = null;
      try {
          // allows both http and https
          connection = (HttpURLConnection) url.openConnection();
          try {
            // For an https URL this installs the socket factory from the activity's HTTPS context
            // before connecting; a plain http connection fails the cast and is left unchanged.
            HttpsURLConnection s_connection = (HttpsURLConnection)connection;
            if (s_connection != null) {
              s_connection.setSSLSocketFactory(MabActivity.getInstance().getHTTPSContext().getSocketFactory());
            }
          } catch (ClassCastException cce) {
            // isn't an https connection, don't worry about it
          }
          MabLog.msg("Downloading: " + url.toString());
          InputStream in = new BufferedInputStream(connection.getInputStream());
          try {
              // Copies at most 1024 bytes per read until read returns -1; for example, a 2500-byte
              // body needs at least three reads before the end.
              byte[] buf = new byte[1024];
              int n;
              while (-1 != (n = in.read(buf))) {
                  buffer.write(buf, 0, n);
              }
          } finally {
              in.close();
          }
        } catch (Exception e) {
          return false;
        } finally {
          // Runs on every exit, including the early return of false, so any opened connection is
          // released.
          if (connection != null) {
            connection.disconnect();
          }
        }
        return true;
    }
}
