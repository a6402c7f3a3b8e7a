/*
 * Checks that values the engine stores through Natives go into the GalvaRexGameData preferences,
 * survive a relaunch and can be flagged for backup. It also checks that, without a store, reads
 * return defaults. SIFStoredValues.CleanUp stands for a fresh process before each launch.
 */
package com.galvarex;

import static com.galvarex.CoreNativesTest.engine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupManager;
import android.content.SharedPreferences;

import com.galvarex.fkf2.play.FKF2Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CoreStoredValuesTest
{
	@Test
	public void storedValuesSurviveARestartAndAreBackedUp()
	{
		// A fresh process: the launcher hands this run's preferences to SIFStoredValues.
		SIFStoredValues.CleanUp();
		ActivityController<FKF2Activity> first = Robolectric.buildActivity(FKF2Activity.class).setup();
		// Every typed setter is used: level 7, volume 0.25, and coins 1 << 40 = 1099511627776,
		// beyond int range, so the long-long setter must keep all 64 bits.
		engine("SetStoredInt", "level", 7);
		engine("SetStoredFloat", "volume", 0.25f);
		engine("SetStoredBool", "tutorial", true);
		engine("SetStoredString", "name", "Rex");
		engine("SetStoredLongLong", "coins", 1L << 40);
		engine("SetStoredInt", "gone", 3);
		engine("RemoveStoredValue", "gone");

		// The game is relaunched: the new activity starts before the old one is destroyed.
		first.pause();
		// second is set up before first is destroyed, so destroying the old activity must not take
		// the store or the instance away from the new one.
		SIFStoredValues.CleanUp();
		ActivityController<FKF2Activity> second = Robolectric.buildActivity(FKF2Activity.class).setup();
		first.stop().destroy();
		assertSame(second.get(), MabActivity.getInstance());

		assertEquals(7, engine("GetStoredInt", "level"));
		assertEquals(0.25f, (Float) engine("GetStoredFloat", "volume"), 0f);
		assertEquals(true, engine("GetStoredBool", "tutorial"));
		assertEquals("Rex", engine("GetStoredString", "name"));
		assertEquals(1L << 40, engine("GetStoredLongLong", "coins"));
		// A removed key reads back as the int default 0.
		assertEquals(0, engine("GetStoredInt", "gone"));
		SharedPreferences file = second.get().getSharedPreferences("GalvaRexGameData", 0);
		// Reading the file directly with a -1 default proves that level was written there, not
		// just kept in memory.
		assertEquals(7, file.getInt("level", -1));

		BackupManager backup = new BackupManager(second.get());
		// Setting values alone requests no backup; only BackupStoredValues marks the data changed.
		assertFalse(shadowOf(backup).isDataChanged());
		engine("BackupStoredValues");
		assertTrue(shadowOf(backup).isDataChanged());
		MabBackupAgent agent = Robolectric.buildBackupAgent(MabBackupAgent.class).create().get();
		// The preferences file must exist in the backup agent's data directory.
		assertTrue(new File(agent.getDataDir(), "shared_prefs/GalvaRexGameData.xml").exists());
		second.pause().stop().destroy();
	}

	@Test
	public void aMissingStoreGivesDefaults()
	{
		SIFStoredValues.CleanUp();
		engine("SetStoredInt", "level", 7);
		// With no activity launched after CleanUp, the set is dropped, and reads give 0 and an
		// empty string.
		assertEquals(0, engine("GetStoredInt", "level"));
		assertEquals("", engine("GetStoredString", "name"));
	}
}
