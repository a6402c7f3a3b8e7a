/* Stand-in for the expansion-file downloader library's progress record (not served). */
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo
{
	/** Total bytes. */
	public long a;
	/** Bytes so far. */
	public long b;
	/** Milliseconds remaining. */
	public long c;
	/** Bytes per millisecond. */
	public float d;
}
