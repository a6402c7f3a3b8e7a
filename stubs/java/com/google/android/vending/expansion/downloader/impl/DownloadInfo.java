/* Stand-in for the expansion-file downloader library's download record (not served). */
package com.google.android.vending.expansion.downloader.impl;

public class DownloadInfo
{
	/** 0 for the main file, 1 for the patch. */
	public int b;
	/** The file name. */
	public String c;

	DownloadInfo(int index, String fileName)
	{
		b = index;
		c = fileName;
	}
}
