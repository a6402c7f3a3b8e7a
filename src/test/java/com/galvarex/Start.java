/*
 * Runs the launcher once through setup, a pause and resume, a back press and teardown. It prints
 * the view tree once the engine has seen the first resume, and every line EngineLog caught once
 * nativeDone arrives. The billing bind is registered before setup, so a bind from the activity to
 * that intent gets UnpaidBillingService.
 */
package com.galvarex;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarex.fkf2.play.FKF2Activity;
import com.store.billing.service.UnpaidBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command's runner (README), not a test: runs the launcher in Robolectric through its
 * lifecycle and prints what it shows and what the engine stand-in was told.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void run() throws Exception
	{
		// The store's billing service, bound as on a device.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
			new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
			new ComponentName("com.android.vending", "InAppBillingService"), new UnpaidBillingService());
		EngineLog engine = new EngineLog();
		ActivityController<FKF2Activity> controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		// The resume reaches the engine on the GL thread, so the tree is printed only after it has
		// run.
		engine.await("MabRenderer.nativeApplicationResumed()");
		System.out.println("View tree:");
		print(controller.get().getWindow().getDecorView(), "  ");
		controller.pause().resume();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		engine.await("MabRenderer.nativeDone()");
		System.out.println("Engine stand-in:");
		for (String line : engine.lines())
			System.out.println("  " + line);
	}

	private static void print(View view, String indent)
	{
		// One line per view, two more spaces per level of depth, TextView text in quotes, and
		// "(hidden)" for any view not VISIBLE, both INVISIBLE and GONE.
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
		System.out.println(indent + view.getClass().getSimpleName() + text + shown);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
