package com.galvarex;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The expansion-file download service. The licence key and salt come from the engine.
 */
public class MabAPKXDownloaderService extends DownloaderService
{
	@Override
	public String getPublicKey()
	{
		return MabActivity.getEncodedPublicKey();
	}

	@Override
	public byte[] getSALT()
	{
		return MabActivity.getSALT();
	}

	@Override
	public String getAlarmReceiverClassName()
	{
		return MabAPKXDownloaderReceiver.class.getName();
	}
}
