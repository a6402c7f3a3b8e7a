/*
 * Wraps one SharedPreferences instance behind static typed getters and setters for native code.
 * getInstance creates the single instance on its first call and ignores its argument on later
 * calls, while CleanUp drops it so the next getInstance adopts new preferences. While no instance
 * exists, the getters return 0, 0.0f, false or an empty string, and the setters, RemoveStoredValue
 * included, do nothing. Every write is committed synchronously, and Backup separately asks
 * Android's BackupManager to schedule a backup.
 */
package com.galvarex;

import android.app.backup.BackupManager;
import android.content.SharedPreferences;

public class SIFStoredValues
{
	private SIFStoredValues(SharedPreferences prefs)
	{
		mPreferences = prefs;
	}
	
	private static SIFStoredValues	sv = null;
	public static synchronized SIFStoredValues getInstance(SharedPreferences prefs)
	{
		// The prefs argument counts only when sv is null; it is not compared with the stored one.
		if(sv == null)
		{
			sv = new SIFStoredValues(prefs);
		}
		return sv;
	}

	protected void finalize() throws Throwable
	{
		mPreferences = null;
		super.finalize();
	}
	
	public static void CleanUp()
	{
		// Only the static reference is cleared; a caller still holding the old instance can go on
		// using it.
		sv = null;
	}
	
	private SharedPreferences mPreferences;
	
	/**
	 * Needs no instance; dataChanged only flags the app's data as changed for the backup service.
	 */
	public static void Backup()
	{
		MabLog.msg("Backing Up Stored Values");

		new BackupManager(MabActivity.getInstance()).dataChanged();
	}

	private synchronized int _GetStoredInt(String aName)
	{
		// A missing key yields the default 0; a key stored with another type makes getInt throw
		// ClassCastException.
		MabLog.msg("GetStoredInt(" + aName + ") = " + mPreferences.getInt(aName, 0));
		return mPreferences.getInt(aName, 0);
	}
    public static int GetStoredInt(String aName)
    {
    	// With no instance, 0 is returned, which cannot be told apart from a stored 0.
    	return sv == null ? 0 : sv._GetStoredInt(aName);
    }
	
	private synchronized void _SetStoredInt(String aName, int aValue)
	{
		MabLog.msg("SetStoredInt(" + aName + ") = " + aValue);
		SharedPreferences.Editor lEditor = mPreferences.edit();
		lEditor.putInt(aName, aValue);
		// commit blocks until the write is finished, so every setter does its storage work on the
		// caller's thread.
		lEditor.commit();
	}
	public static void SetStoredInt(String aName, int aValue)
	{
		if(sv != null)
		{
			sv._SetStoredInt(aName, aValue);
		}
	}

	private synchronized float _GetStoredFloat(String aName)
	{
		MabLog.msg("GetStoredFloat(" + aName + ") = " + mPreferences.getFloat(aName, 0.0f));
		return mPreferences.getFloat(aName, 0.0f);
	}
    public static float GetStoredFloat(String aName)
    {
    	return sv == null ? 0.0f : sv._GetStoredFloat(aName);
    }
	
	private synchronized void _SetStoredFloat(String aName, float aValue)
	{
		MabLog.msg("SetStoredFloat(" + aName + ") = " + aValue);
		SharedPreferences.Editor lEditor = mPreferences.edit();
		lEditor.putFloat(aName, aValue);
		lEditor.commit();
	}
	public static void SetStoredFloat(String aName, float aValue)
	{
		if(sv != null)
		{
			sv._SetStoredFloat(aName, aValue);
		}
	}

	private synchronized boolean _GetStoredBool(String aName)
	{
		MabLog.msg("GetStoredBool(" + aName + ") = " + mPreferences.getBoolean(aName, false));
		return mPreferences.getBoolean(aName, false);
	}
    public static boolean GetStoredBool(String aName)
    {
    	return sv == null ? false : sv._GetStoredBool(aName);
    }

	private synchronized void _SetStoredBool(String aName, boolean aValue)
	{
		MabLog.msg("SetStoredBool(" + aName + ") = " + aValue);
		SharedPreferences.Editor lEditor = mPreferences.edit();
		lEditor.putBoolean(aName, aValue);
		lEditor.commit();
	}
	public static void SetStoredBool(String aName, boolean aValue)
	{
		if(sv != null)
		{
			sv._SetStoredBool(aName, aValue);
		}
	}

	private synchronized String _GetStoredString(String aName)
	{
		MabLog.msg("GetStoredString(" + aName + ") = " + mPreferences.getString(aName, ""));
		return mPreferences.getString(aName, "");
	}
    public static String GetStoredString(String aName)
    {
    	return sv == null ? "" : sv._GetStoredString(aName);
    }
	
	private synchronized void _SetStoredString( String aName, String aValue )
	{
		MabLog.msg("SetStoredString(" + aName + ") = " + aValue);
		SharedPreferences.Editor lEditor = mPreferences.edit();
		lEditor.putString( aName, aValue );
		lEditor.commit();
	}
	public static void SetStoredString(String aName, String aValue)
	{
		if(sv != null)
		{
			sv._SetStoredString(aName, aValue);
		}
	}
	
	/**
	 * Stored with putLong and read with getLong, with default 0.
	 */
	private synchronized long _GetStoredLongLong(String aName)
	{
		MabLog.msg("GetStoredLongLong(" + aName + ") = " + mPreferences.getLong(aName, 0));
		return mPreferences.getLong(aName, 0);
	}
    public static long GetStoredLongLong(String aName)
    {
    	return sv == null ? 0 : sv._GetStoredLongLong(aName);
    }
	
	private synchronized void _SetStoredLongLong(String aName, long aValue)
	{
		MabLog.msg("SetStoredLongLong(" + aName + ") = " + aValue);
		SharedPreferences.Editor lEditor = mPreferences.edit();
		lEditor.putLong(aName, aValue);
		lEditor.commit();
	}
	public static void SetStoredLongLong(String aName, long aValue)
	{
		if(sv != null)
		{
			sv._SetStoredLongLong(aName, aValue);
		}
	}

	private synchronized void _RemoveStoredValue(String aName)
	{
		SharedPreferences.Editor lEditor = mPreferences.edit();
		lEditor.remove(aName);
		// After removal, each getter returns its default for aName.
		lEditor.commit();
	}
	public static void RemoveStoredValue(String aName)
	{
		if(sv != null)
		{
			sv._RemoveStoredValue(aName);
		}
	}
}
