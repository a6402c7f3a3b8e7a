/*
 * Downloads one URL in the background into an in-memory buffer. It then queues a
 * DownloadResultRunnable for the render thread, which reads the buffer on success.
 */
package com.galvarex;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class WebDownloadTask extends AsyncTask<URL, Integer, Boolean> {
	public WebDownloadTask(SIFWebDownloader downloader) {
		owner = downloader;
		buffer = new ByteArrayOutputStream();
	}
	
	private Boolean download(URL... urls) {
		// Only the first URL is fetched; any further ones are ignored.
		URL url = urls[0];
		Boolean success = true;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            try {
            	byte[] chunk = new byte[1024];
            	int readSize;
            	// Reads in chunks of up to 1024 bytes, so a 3000-byte body arrives as 1024, 1024
            	// and 952.
            	while ((readSize = in.read(chunk)) != -1) {
            		buffer.write(chunk, 0, readSize);
            	}
            } finally {
            	in.close();
            }
        }
        catch (Exception e) {
        	// Any exception marks failure; bytes already written to buffer are kept but not
        	// reported.
        	success = false;
        }
        finally {
        	// Disconnecting runs on success and failure alike.
        	if (urlConnection != null) {
        		urlConnection.disconnect();
        	}
        }
        return success;
	}

	@Override
	protected final Boolean doInBackground(URL... url) {
		return download(url);
	}

	@Override
	protected final void onPostExecute(Boolean success) {
		MabActivity.getInstance().runOnRenderThread(new DownloadResultRunnable(this, success));
	}

	final SIFWebDownloader owner;
	ByteArrayOutputStream buffer = null;
}
