/*
 * Registers one backup helper when the agent is created, so the backup service saves and restores
 * the shared preferences file "GalvaRexGameData" under the key "GalvaRexGameData_BackupHelper".
 */
package com.galvarex;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class MabBackupAgent extends BackupAgentHelper
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		MabLog.msg("StoredValuesBackup.onCreate()");
		// Back up the game's shared preferences through a SharedPreferencesBackupHelper.
		BackupHelper prefs_helper = new SharedPreferencesBackupHelper(this, "GalvaRexGameData");
		addHelper("GalvaRexGameData_BackupHelper", prefs_helper);
	}
}
