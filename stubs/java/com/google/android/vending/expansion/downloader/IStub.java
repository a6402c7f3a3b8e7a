/* Stand-in for the expansion-file downloader library's client stub (not served). */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

public interface IStub
{
	Messenger getMessenger();

	/** Connects to the download service. */
	void a(Context context);

	/** Disconnects from the download service. */
	void b(Context context);
}
