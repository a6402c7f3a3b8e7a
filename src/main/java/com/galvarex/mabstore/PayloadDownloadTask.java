/*
 * Runs the download-and-install pipeline for one MabAndroidStorePayloadDownloaderImpl on an
 * AsyncTask background thread, reading its fields and reporting through its post* methods. It
 * streams the HTTP body to product_id.zip in the partial-downloads directory while updating an MD5
 * digest and the progress. It then compares the byte count with Content-Length, checks the
 * checksum and extracts into install_dir. A short read, a cancellation or an exception is reported
 * as download failed. A full download posts download complete, then either install failed, or
 * install started followed by completed or failed.
 */
package com.galvarex.mabstore;

import android.os.AsyncTask;

import com.galvarex.MabLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

final class PayloadDownloadTask extends AsyncTask<Void, Void, Void>
{
	private MabAndroidStorePayloadDownloaderImpl downloader;

	PayloadDownloadTask(MabAndroidStorePayloadDownloaderImpl downloaderImpl)
	{
		downloader = downloaderImpl;
	}
		    
	protected final Void doInBackground(Void... unused)
	{
		return downloadPayload();
	}
	
	private Void downloadPayload()
	{
		MabLog.msg("Hit Async Java Download code");
		MabLog.msg(downloader.payload_download_path);
			
		File file = new File(downloader.payload_download_path);
		
		// The folder tree is built only when the partial-downloads directory is missing;
		// CreateDirectoryStructure expects an absolute path.
		if(file.exists() == false)
		{
			MabLog.msg("Creating directory structure.");
			downloader.CreateDirectoryStructure(downloader.payload_download_path);
		}
			
		MabLog.msg(downloader.server_path);
		
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			URL url = new URL(downloader.server_path); 
		
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
			
			// get the size of the file
			downloader.expected_file_size = connection.getContentLength();
			MabLog.msg("Size: " + Integer.toString(downloader.expected_file_size));
			
			//download the file
			InputStream input = connection.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(input);
			MabLog.msg("Save Path: " + downloader.payload_download_path + downloader.product_id + ".zip");
			FileOutputStream output = new FileOutputStream(downloader.payload_download_path + downloader.product_id + ".zip"); 
			
			if(output == null)
			{
				MabLog.msg("Failed to save file.");
				downloader.postDownloadFailedCallback("Failed to save file.", downloader.instance_ptr);
			}
			
			byte data[] = new byte[1024]; 
			int total = 0; //total bytes read
			int bytes_read; 
				
			while((bytes_read = bis.read(data)) != -1)
			{
				//save file
				output.write(data, 0, bytes_read);
				total += bytes_read;
				
				//generate our MD5 sum in a streaming fashion as we download the file
				md.update(data, 0, bytes_read);
				
				// The guard keeps an unknown length (-1) or zero from being used as the divisor.
				if(downloader.expected_file_size > 0)
					downloader.postUpdateDownloadProgressCallback((float)total / (float)downloader.expected_file_size, downloader.instance_ptr);
					
				// Escape early if cancel() is called 
				if (isCancelled()) 
				{
					// On cancellation the partial file is closed and failure is reported; the
					// partial zip is not deleted here.
					output.close();
					downloader.postDownloadFailedCallback("Failed", downloader.instance_ptr);
					
					return null;
				}
			}
				
			// All done; clean up and exit
			output.close();
			// The digest must be stored before CheckPayloadIntegrity runs, because it reads
			// md5_sum.
			downloader.md5_sum = md.digest();
			
			// Without a length from the server, the whole file is what it sent.
			if(downloader.expected_file_size < 0)
				downloader.expected_file_size = total;
				
			// With a known length, a short body fails here; example: 1000 bytes expected and 600
			// received posts download failed.
			if(total == downloader.expected_file_size)
			{
				// Download complete is posted before the checksum check, so native code gets it
				// even when the install fails afterwards.
				downloader.postDownloadCompleteCallback(downloader.instance_ptr);
				MabLog.msg("Download complete!");
				
				if(downloader.CheckPayloadIntegrity(downloader.md5_checksum) == true)
				{
					MabLog.msg("Checksum valid!");
					
					downloader.postPayloadInstallStartedCallback(downloader.instance_ptr);
					// install_dir should be absolute and end with a slash, since ExtractPayload
					// appends entry names to it directly.
					downloader.CreateDirectoryStructure(downloader.install_dir);
					
					if(downloader.ExtractPayload(downloader.payload_download_path + downloader.product_id + ".zip", downloader.install_dir))
					{			
						MabLog.msg("Install succeeded");
						downloader.postPayloadInstallCompletedCallback(downloader.instance_ptr);
					}
					else
					{
						MabLog.msg("Install failed");
						downloader.postPayloadInstallFailedCallback("ExtractPayload() failed!", downloader.instance_ptr);
					}
				}
				else
				{
					MabLog.msg("Checksum invalid!");
					downloader.postPayloadInstallFailedCallback("Checksum invalid!", downloader.instance_ptr);
				}
			}
			else
			{
				MabLog.msg("Failed to download the whole file.");
				downloader.postDownloadFailedCallback("Failed to download the whole file.", downloader.instance_ptr);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// Any exception, such as a bad URL, a missing digest algorithm or an I/O error,
			// becomes a generic download failure.
			downloader.postDownloadFailedCallback("Failed", downloader.instance_ptr);
		}
		
		MabLog.msg("Async task complete!");
		
		return null;
	}
}
