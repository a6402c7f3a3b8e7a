/*
 * Downloads a zipped payload, checks its MD5 and unpacks it into an install directory, reporting
 * each stage to native code. DownloadPayload stores the parameters in fields and posts
 * DownloadTaskStarter to the UI thread, which starts PayloadDownloadTask in the background. That
 * task reads the same fields and calls back into this class to create directories, check the
 * checksum and extract the zip. Every status report goes through a post* method, which wraps a
 * native callback in a Runnable, queues it with runOnRenderThread and tags it with instance_ptr.
 */
package com.galvarex.mabstore;

import android.os.AsyncTask;

import com.galvarex.MabActivity;
import com.galvarex.MabLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MabAndroidStorePayloadDownloaderImpl
{
	private static final String TAG = "MabAndroidPayloadDownloaderImpl";
	
	/**
	 * The running task, set on the UI thread by DownloadTaskStarter; null until that Runnable has
	 * run.
	 */
	AsyncTask<Void, Void, Void> payload_downloader;
	String product_id;
	String server_path;
	/**
	 * Directory for the partial zip; it always ends in a slash because DownloadPayload appends
	 * /partial_downloads/.
	 */
	String payload_download_path;
	/**
	 * Expected MD5 as hex text; an empty string turns the check off.
	 */
	String md5_checksum;
	/**
	 * Raw digest bytes that the download task computes; they must be set before
	 * CheckPayloadIntegrity reads them.
	 */
	byte[] md5_sum;
	String install_dir;
	/**
	 * Value handed back to native code with every callback.
	 */
	int instance_ptr;
	
	//values we need to notify from async threads
	int expected_file_size = 0;
				
	/**
	 * Each post* method returns runOnRenderThread's boolean; the native callback runs only when
	 * that Runnable is executed.
	 */
	final boolean postUpdateDownloadProgressCallback(float download_progress, int instance_ptr)
	{
		return MabActivity.getInstance().runOnRenderThread(new DownloadProgressRunnable(this, download_progress, instance_ptr));
	}
	
	final boolean postDownloadFailedCallback(String error_message, int instance_ptr)
	{
		return MabActivity.getInstance().runOnRenderThread(new DownloadFailedRunnable(this, error_message, instance_ptr));
	}
	
	final boolean postDownloadCompleteCallback(int instance_ptr)
	{
		return MabActivity.getInstance().runOnRenderThread(new DownloadCompleteRunnable(this, instance_ptr));
	}
	
	final boolean postPayloadInstallFailedCallback(String error_message, int instance_ptr)
	{
		return MabActivity.getInstance().runOnRenderThread(new PayloadInstallFailedRunnable(this, error_message, instance_ptr));
	}
	
	final boolean postPayloadInstallStartedCallback(int instance_ptr)
	{
		return MabActivity.getInstance().runOnRenderThread(new PayloadInstallStartedRunnable(this, instance_ptr));
	}
	
	final boolean postPayloadInstallCompletedCallback(int instance_ptr)
	{
		return MabActivity.getInstance().runOnRenderThread(new PayloadInstallCompletedRunnable(this, instance_ptr));
	}
	
	/**
	 * Private because only ExtractPayload reports install progress.
	 */
	private boolean postPayloadInstallProgressCallback(float install_progress, int instance_ptr)
	{
		return MabActivity.getInstance().runOnRenderThread(new PayloadInstallProgressRunnable(this, install_progress, instance_ptr));
	}
	
	/**
	 * Native receivers of the queued Runnables; each gets the instance_ptr that was passed to the
	 * post* method.
	 */
	public static native void UpdateDownloadProgressCallback(float download_progress, int instance_ptr);
	public static native void DownloadFailedCallback(String error_message, int instance_ptr);
	public static native void DownloadCompleteCallback(int instance_ptr);
	public static native void PayloadInstallFailedCallback(String error_message, int instance_ptr);
	public static native void PayloadInstallStartedCallback(int instance_ptr);
	public static native void PayloadInstallCompletedCallback(int instance_ptr);
	public static native void PayloadInstallProgressCallback(float install_progress, int instance_ptr);
			
	/**
	 * Returns right after queuing the task starter; the download and install go on in the
	 * background and are reported only through callbacks.
	 */
	public void DownloadPayload(String save_to_dir, String product_id, String server_path, String md5_checksum, String install_dir, int instance_ptr)
	{
		//initializing things, copying strings etc
		MabLog.msg("Initializing variables in MabAndroidStorePayloadDownloaderImpl");
		// Example: save_to_dir /data/x gives /data/x/partial_downloads/, where the zip is later
		// written as product_id plus .zip.
		payload_download_path = save_to_dir + "/partial_downloads/";
		MabLog.msg(payload_download_path);
		
		this.product_id = product_id;
		this.server_path = server_path;
		this.md5_checksum = md5_checksum;
		this.install_dir = install_dir;
		this.instance_ptr = instance_ptr;
		
		// The fields must be set before this post, because the background task reads them
		// directly.
		MabActivity.getInstance().runOnUiThread(new DownloadTaskStarter(this));

		MabLog.msg("Exiting MabAndroidStorePayloadDownloaderImpl initialization.");
	}
	
	public void CancelDownload()
	{
		// Queued behind the task starter that DownloadPayload put on the UI thread.
		MabActivity.getInstance().runOnUiThread(new Runnable()
		{
			public void run()
			{
				// cancel(true) may also interrupt the task thread; the download loop checks
				// isCancelled after each chunk it writes.
				payload_downloader.cancel(true);
			}
		});
	}
	
	private void CreateDir(File dir) 
	{
	    // An existing directory is left alone, and a failed mkdir is only logged, not reported.
	    if (dir.exists() == false) 
	    {
	        if (dir.mkdir() == false) 
	        {
	        	MabLog.msg("Making dir failed!" );
	        }
	    }
	}
	
	/**
	 * Creates each directory named in a slash-separated path, one level per segment; whatever
	 * follows the last slash is not created.
	 */
	final void CreateDirectoryStructure(String dir) 
	{
	    // With an empty parent, new File(parent, segment) resolves the first segment against the
	    // system default directory, which on Unix is the root.
	    File parent = new File("");
	    // oldindex starts at 1 to skip the leading slash, so the path is taken as absolute.
	    // Example: /a/b/c creates /a and then /a/b; c has no trailing slash, so it is not created.
	    int index = 0, oldindex = 1;

	    while (-1 != index) 
	    {
	        index = dir.indexOf("/", oldindex);
	        if (-1 != index) 
	        {
	            String segment = dir.substring(oldindex, index);
	            File f = new File(parent, segment);
	            
	            if (f.exists() == false) 
	            {
	                CreateDir(f);
	            }
	            
	            parent = f;
	            oldindex = index + 1;
	        }
	        else
	        {
	        	// we're done
	        	break;
	        }
	    }
	}
	
	/**
	 * Returns true when no checksum is given, or when the hex digest matches it ignoring case.
	 */
	final boolean CheckPayloadIntegrity(String checksum)
    {
    	//if the checksum was not provided we can't do the check otherwise
    	if(checksum.length() == 0)
    	{
    		return true;
    	}
    	
    	//if it was provided do check it
    	BigInteger bigint_md5 = new BigInteger(1,md5_sum);
    	// The width is twice the digest length with zero padding, so a 16-byte MD5 always prints
    	// as 32 hex digits, even when its leading bytes are zero.
    	String str_md5 = String.format("%0" + (md5_sum.length<<1) + "x", bigint_md5);
    	
    	MabLog.msg("our MD5 hash: " + str_md5);
    	MabLog.msg("Checksum: " + checksum);
    	
    	if(str_md5.compareToIgnoreCase(checksum) == 0)
    	{
    		return true;
    	}
    	
    	return false;
    }
	
	/**
	 * Unpacks the zip at path into dir. dir is joined by plain string concatenation, so it must
	 * end with a slash. Returns false on any IOException, including an entry that resolves outside
	 * dir; the zip is deleted only on success.
	 */
	final boolean ExtractPayload(String path, String dir)
	{	
		MabLog.msg("Is extracting ZIP");
		
		ByteArrayOutputStream baos;  
		FileInputStream inputStream;   
		FileOutputStream outstream = null;
		try 
		{  
			int totalUnzippedBytes = 0;
			
            inputStream = new FileInputStream(path);  
            ZipInputStream zinstream = new ZipInputStream(new BufferedInputStream(inputStream));
            
            try
            {
	            // The canonical install root, resolved once; each entry's canonical path must
	            // equal it or lie beneath it.
	            String installRoot = new File(dir).getCanonicalPath();
	            ZipEntry zipEntry = null;  
	            while ((zipEntry = zinstream.getNextEntry()) != null)
	            {  
	            	String zipEntryName = zipEntry.getName();
	    			MabLog.msg("Filename: " + zipEntryName);
	    			
	            	MabLog.msg("Dir: " + dir);
	            	
	            	// Example: the entry textures/ui/a.png splits into directory textures/ui/ and
	            	// filename a.png; a name with no slash gives -1, so the directory part is
	            	// empty and the whole name is the filename.
	            	int indexOfLastSlashInEntryFilename = zipEntryName.lastIndexOf("/");
	    			//now let's create a file out of what we have  
	    			String extracted_filename = zipEntryName.substring(indexOfLastSlashInEntryFilename + 1);
	    			String extracted_dir = dir + zipEntryName.substring(0, indexOfLastSlashInEntryFilename + 1); // + 1 needed since the function is zero based yet includes the filename char
	    			
	    			File extracted_dir_file = new File(extracted_dir);
	    			File file = new File(extracted_dir + extracted_filename);  
	    			
	    			String entryPath = file.getCanonicalPath();
	    			// Canonicalizing resolves .. segments and symlinks, so an entry such as ../x
	    			// lands outside installRoot and stops the whole extraction. The separator is
	    			// appended so that a sibling like /root2 does not pass as lying inside /root.
	    			if (!entryPath.equals(installRoot) && !entryPath.startsWith(installRoot.endsWith(File.separator) ? installRoot : installRoot + File.separator))
	    			{
	    				zinstream.close();
	    				throw new IOException("Zip entry outside of install directory: " + zipEntryName);
	    			}
	    			
	    			// Parent directories are created before each write, which covers zips that
	    			// have no directory entries.
	    			extracted_dir_file.mkdirs();
	                
	                //check if the zip entry is a dir or a file
	                if(zipEntry.isDirectory())
	                {
						//mkdirs needed since this can be a nested dir structure
	                	MabLog.msg("Creating directory " + dir + zipEntryName);
						file.mkdirs();
	                    continue;
	                }  
	    
	                //if it's not a dir we extract it      
	                baos = new ByteArrayOutputStream();  
	                byte[] buffer = new byte[1024];
	    			int extractedBytes;  
	    			MabLog.msg("Extracting to: " + dir + zipEntryName);  
	    			
	    			outstream = new FileOutputStream(file); 
	    			
	    			// Each chunk of up to 1024 bytes goes through baos and is written out at once,
	    			// so no more than one buffer of entry data is held in memory.
	    			while ((extractedBytes = zinstream.read(buffer)) != -1) 
	    			{  
	    				//extract zip
	    			    baos.write(buffer, 0, extractedBytes);  
	    			    
	    			    // Flush and clear out unwritten bytes to the OutputStream  
	    				outstream.write(baos.toByteArray());  
	    				baos.reset();  
	    				
	    				// Progress divides the uncompressed bytes by expected_file_size, the size
	    				// of the downloaded zip, so it can pass 1.0; example: 3 MB unpacked from a
	    				// 2 MB zip reports 1.5.
	    				totalUnzippedBytes += extractedBytes;
	    				
	    				//install progress is callbacked here
	    				postPayloadInstallProgressCallback((float)totalUnzippedBytes / (float)expected_file_size, instance_ptr);
	    			}  
	    			
	    			// Flush out the content of the OutputStream into the file and close it  
	    			outstream.flush();  
	    			outstream.close();
	            } 
            
            //make sure we close the zip file
	            zinstream.close();
            }
            catch (IOException e) 
            {  
            	e.printStackTrace(); 
            	// Both streams are closed before failure is reported; outstream may still be open
            	// from the entry that failed.
            	zinstream.close();
            	if (outstream != null)
            		outstream.close();
                return false;  
            }
        } 
        catch (IOException e) 
        {  
        	e.printStackTrace();  
        	return false;
        }  
		//delete zip file
		File f = new File(path);
		// A failed delete does not change the result; the install still counts as successful.
		boolean deleted = f.delete();
	    if(deleted)
		{
			MabLog.msg("Payload installed, zip file deleted.");
		}
		else
		{
			MabLog.msg("Failed to delete payload zip. Oh well.");
		}
			
		return true;
	}	 
}
