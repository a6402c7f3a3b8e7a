/*
 * Stand-in for the expansion-file downloader library's download database (not served): the
 * records of the expansion files, in the SQLite database "DownloadsDB", table "DownloadColumns"
 * (FILEIDX 0 main / 1 patch, FN the file name).
 */
package com.google.android.vending.expansion.downloader.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadsDB extends SQLiteOpenHelper
{
	private DownloadsDB(Context context)
	{
		super(context, "DownloadsDB", null, 1);
	}

	public static DownloadsDB getDB(Context context)
	{
		return new DownloadsDB(context.getApplicationContext());
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE DownloadColumns (FILEIDX INTEGER PRIMARY KEY, FN TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/** Every record, or null when there is none. */
	public DownloadInfo[] a()
	{
		Cursor cursor = getReadableDatabase().rawQuery("SELECT FILEIDX, FN FROM DownloadColumns ORDER BY FILEIDX", null);
		try
		{
			if (cursor.getCount() == 0)
				return null;
			DownloadInfo[] infos = new DownloadInfo[cursor.getCount()];
			for (int i = 0; cursor.moveToNext(); i++)
				infos[i] = new DownloadInfo(cursor.getInt(0), cursor.getString(1));
			return infos;
		}
		finally
		{
			cursor.close();
			close();
		}
	}
}
