package com.jalmetro.gun.simulator.prank.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (not part of the test run): opens the launcher activity that the manifest
 * registers, in Robolectric as the device, waits for the loading dialog to end and writes
 * target/inicio.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Screens.audioDevice();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		Screens.waitFor(() -> !loading.isShowing());
		System.out.println("Started " + launcher.getSimpleName() + ", screenshot: "
				+ Screens.screenshot(screen, "inicio").getAbsolutePath());
	}
}
