/*
 * Tests the launcher's handling of expansion files, with the enable_apkx_downloader meta-data flag
 * set to true before each test and false after it. Without the files, the download screen shows
 * the unlicensed state and the activity finishes before the engine starts. When the main and patch
 * obb files exist and the download database lists them, the game starts and reports their full
 * paths.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.galvarex.fkf2.play.FKF2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExpansionFilesTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void enableDownloader()
	{
		setEnabled(true);
	}

	@After
	public void disableDownloader()
	{
		setEnabled(false);
	}

	private void setEnabled(boolean enabled)
	{
		// Edits the package info that the shadow package manager returns, so the launcher sees the
		// flag when the activity is set up.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
			.applicationInfo.metaData.putBoolean("enable_apkx_downloader", enabled);
	}

	@Test
	public void withoutTheFilesTheDownloadScreenShowsAndTheRefusedLicenceQuits()
	{
		EngineLog engine = new EngineLog();
		ActivityController<FKF2Activity> controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		FKF2Activity activity = controller.get();

		// The launcher asks for the salt while checking; the status text must then show the
		// unlicensed message, and the activity finishes.
		engine.await("MabActivity.getSALT()");
		TextView status = (TextView) activity.findViewById(com.galvarex.MabCore.R.id.com_galvarex_mabcore_apkx_statusText);
		assertEquals(activity.getString(com.galvarex.fkf2.play.R.string.state_failed_unlicensed), status.getText().toString());
		assertTrue(activity.isFinishing());
		// No initApplication line means the engine was never started.
		assertTrue(engine.matching("MabActivity.initApplication").isEmpty());
		controller.pause().stop().destroy();
	}

	@Test
	public void withTheFilesPresentTheGameStartsWithTheirPaths() throws Exception
	{
		// The device's shared storage, which holds the expansion files.
		ShadowEnvironment.addExternalDir("storage");
		File main = new File(context.getObbDir(), "main.1.obb");
		File patch = new File(context.getObbDir(), "patch.1.obb");
		main.getParentFile().mkdirs();
		main.createNewFile();
		patch.createNewFile();
		// Builds the download database by hand, with schema version 1 and one DownloadColumns row
		// per file: index 0 for main and 1 for patch, holding only the file name.
		SQLiteDatabase db = context.openOrCreateDatabase("DownloadsDB", 0, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS DownloadColumns (FILEIDX INTEGER PRIMARY KEY, FN TEXT NOT NULL)");
		db.setVersion(1);
		for (File file : new File[] { main, patch })
		{
			ContentValues row = new ContentValues();
			row.put("FILEIDX", file == main ? 0 : 1);
			row.put("FN", file.getName());
			db.insert("DownloadColumns", null, row);
		}
		db.close();

		EngineLog engine = new EngineLog();
		ActivityController<FKF2Activity> controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		// Waits for the engine to start before checking that the getters return the full paths.
		engine.await("MabActivity.initApplication");
		assertEquals(main.getPath(), controller.get().getExpansionMainPath());
		assertEquals(patch.getPath(), controller.get().getExpansionPatchPath());
		assertTrue(controller.get().getViewFlipper() != null);
		controller.pause().stop().destroy();
	}
}
