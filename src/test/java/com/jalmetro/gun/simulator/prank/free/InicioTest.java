/*
 * Checks Inicio through Robolectric: it shows a loading dialog that can't be cancelled and later
 * closes, sends the reminder broadcast on the first launch only, opens Elige from its start
 * button, and confirms before exiting. Each test builds Inicio with launch(), which returns only
 * once loading has ended.
 */
package com.jalmetro.gun.simulator.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Launch and leaving the app, through the real Inicio. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	private Inicio launch() throws InterruptedException {
		Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
		// The cast assumes the loading dialog is the newest dialog shown during setup. Any other
		// dialog here throws ClassCastException.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertFalse(shadowOf(loading).isCancelable());
		// waitFor sleeps 10 ms and idles the main looper up to 1000 times. This lets loading work
		// from another thread post its dismissal, and it fails after about ten seconds.
		Screens.waitFor(() -> shadowOf(loading).hasBeenDismissed());
		return inicio;
	}

	/**
	 * The list belongs to the application and grows over the whole test, so a second launch adds
	 * to the same count.
	 */
	private List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	@Test
	public void launchEndsLoadingRemindsOnceAndStartOpensElige() throws Exception {
		Inicio inicio = launch();
		// The single broadcast is addressed explicitly to ReceiverBootCompleted by component.
		assertEquals(1, broadcasts().size());
		assertEquals(ReceiverBootCompleted.class.getName(), broadcasts().get(0).getComponent().getClassName());
		// Idling delivers the queued broadcast. Its receiver then schedules the two reminder
		// alarms.
		shadowOf(Looper.getMainLooper()).idle();
		AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

		launch();
		// The count stays at 1, so a later launch does not send the reminder broadcast again.
		assertEquals(1, broadcasts().size());

		inicio.findViewById(R.id.bt_start).performClick();
		assertEquals(Elige.class.getName(), Screens.started(inicio));
		assertTrue(inicio.isFinishing());
	}

	@Test
	public void loadingEndsWhenTheAdNeverLoads() throws Exception {
		Inicio inicio = launch();
		// With the ad marked not loaded, launch() must still see the loading dialog dismissed;
		// that is the only check. The flag is set back afterwards.
		ReflectionHelpers.setField(ATappx.getInstance(inicio), "isLoadedTap", false);
		launch();
		ReflectionHelpers.setField(ATappx.getInstance(inicio), "isLoadedTap", true);
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		Inicio inicio = launch();
		inicio.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Exit?", shadowOf(exit).getMessage());
		// Choosing No closes the dialog and leaves Inicio running. Yes, on a second back press,
		// finishes it.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(inicio.isFinishing());

		inicio.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(inicio.isFinishing());
	}
}
