/*
 * Exercises the menu, the rating dialog, the instructions, the memory game, game over and the boot
 * reminders. Game state lives in the static Juego fields NIVEL, VELOCIDAD and MARCADOR, which
 * @Before resets to level 1. The game's timed sequence is played by moving the main looper's clock
 * forward with idleFor, so no real time passes. watch() records the images shown, panelOf() maps
 * each image to the panel holding it, and clicking panels in that order is the correct answer.
 * Sounds are tracked through their MediaPlayer shadows so the ok sound can be counted.
 */
package com.jalmetro.gun.simulator.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

/** Menu, rating dialog, instructions, game, game over and reminders. */
@RunWith(RobolectricTestRunner.class)
public class MenuGameTest {

	/**
	 * PANELS[i] pairs with TICKS[i]. Child 1 of each panel holds its image.
	 */
	private static final int[] PANELS = {R.id.hueco1, R.id.hueco2, R.id.hueco3, R.id.hueco4};
	private static final int[] TICKS = {R.id.ll_tick1, R.id.ll_tick2, R.id.ll_tick3, R.id.ll_tick4};
	/**
	 * Shadows are kept instead of players because the checks need the source resource id and
	 * isReallyPlaying.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void firstLevel() {
		Juego.NIVEL = 1;
		Juego.VELOCIDAD = 1;
		Juego.MARCADOR = 0;
		Screens.audioDevice();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private static void pass(long ms) {
		// idleFor moves the fake clock and runs every delayed message due within it, so posted
		// delays fire at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Plays the sequence at level 1's speed; returns the images shown, in order. */
	private static List<Integer> watch(Juego juego) {
		List<Integer> shown = new ArrayList<>();
		// At speed 1 the test samples the top image after seconds 2 to 5, giving four entries.
		// Seconds 1 and 6 are passed but not recorded.
		for (int step = 1; step <= 6; step++) {
			pass(1000);
			if (step >= 2 && step <= 5) shown.add(Screens.image((ImageView) juego.findViewById(R.id.ima_arriba)));
		}
		return shown;
	}

	/** Index of the panel that holds the image. */
	private static int panelOf(Juego juego, int image) {
		// If no panel shows the image, an AssertionError is thrown, for example when the top image
		// was sampled between changes.
		for (int i = 0; i < 4; i++) {
			FrameLayout panel = juego.findViewById(PANELS[i]);
			if (Screens.image((ImageView) panel.getChildAt(1)) == image) return i;
		}
		throw new AssertionError("no panel shows " + image);
	}

	private long okSounds() {
		// This counts the players created for R.raw.ok and requires the newest to be playing.
		// After the third correct tap it returns 3.
		List<ShadowMediaPlayer> ok = players.stream().filter(p -> p.getSourceResId() == R.raw.ok).collect(Collectors.toList());
		assertTrue(ok.isEmpty() || ok.get(ok.size() - 1).isReallyPlaying());
		return ok.size();
	}

	private static boolean ticked(Juego juego, int panel) {
		return juego.findViewById(TICKS[panel]).getVisibility() == View.VISIBLE;
	}

	@Test
	public void menuAsksForARatingOnceThenOpensLaserAndGame() {
		Elige elige = Robolectric.buildActivity(Elige.class).setup().get();
		elige.findViewById(R.id.bt_game).performClick();
		// The first game press opens the rating dialog without finishing the menu. The laser
		// button opens Config and finishes it.
		assertEquals(StarsDialogo.class.getName(), Screens.started(elige));
		assertFalse(elige.isFinishing());
		elige.findViewById(R.id.bt_laser).performClick();
		assertEquals(Config.class.getName(), Screens.started(elige));
		assertTrue(elige.isFinishing());

		Elige again = Robolectric.buildActivity(Elige.class).setup().get();
		again.findViewById(R.id.bt_game).performClick();
		// On a later menu instance the rating is not asked again, and the game button goes
		// straight to InfoGame.
		assertEquals(InfoGame.class.getName(), Screens.started(again));
		Elige third = Robolectric.buildActivity(Elige.class).setup().get();
		third.onBackPressed();
		assertEquals(Inicio.class.getName(), Screens.started(third));
	}

	@Test
	public void ratingDialogRatesOrCloses() {
		StarsDialogo dialog = Robolectric.buildActivity(StarsDialogo.class).setup().get();
		assertEquals(dialog.getString(R.string.pregunta), ((TextView) dialog.findViewById(R.id.contenido)).getText());
		assertEquals(dialog.getString(R.string.no), ((TextView) dialog.findViewById(R.id.btn_no)).getText());
		// A back key press and release leave the dialog open.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isFinishing());
		((TextView) dialog.findViewById(R.id.btn_rate)).performClick();
		// Rate starts an ACTION_VIEW intent on the store URI for this package and finishes the
		// dialog.
		Intent market = shadowOf(dialog).getNextStartedActivity();
		assertEquals(dialog.getString(R.string.rate), ((TextView) dialog.findViewById(R.id.btn_rate)).getText());
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.jalmetro.gun.simulator.prank.free", market.getDataString());
		assertTrue(dialog.isFinishing());

		StarsDialogo other = Robolectric.buildActivity(StarsDialogo.class).setup().get();
		other.findViewById(R.id.btn_no).performClick();
		assertTrue(other.isFinishing());

		// checkActivities(true) makes startActivity throw when nothing resolves the intent. The
		// dialog still finishes, so that failure is handled.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		StarsDialogo noStore = Robolectric.buildActivity(StarsDialogo.class).setup().get();
		noStore.findViewById(R.id.btn_rate).performClick();
		assertTrue(noStore.isFinishing());
	}

	@Test
	public void instructionsStartTheGameOrGoBack() {
		InfoGame info = Robolectric.buildActivity(InfoGame.class).setup().get();
		info.findViewById(R.id.go_info).performClick();
		assertEquals(Juego.class.getName(), Screens.started(info));
		assertTrue(info.isFinishing());
		InfoGame back = Robolectric.buildActivity(InfoGame.class).setup().get();
		back.onBackPressed();
		assertEquals(Elige.class.getName(), Screens.started(back));
	}

	@Test
	public void tappingTheSequenceInOrderGoesToTheNextFasterLevel() {
		Juego juego = Robolectric.buildActivity(Juego.class).setup().get();
		List<Integer> shown = watch(juego);
		// The four images shown are all different, so each maps to one panel.
		assertEquals(4, new HashSet<>(shown).size());
		assertEquals(R.drawable.pregunta, Screens.image((ImageView) juego.findViewById(R.id.ima_arriba)));
		int[] order = new int[4];
		for (int i = 0; i < 4; i++) order[i] = panelOf(juego, shown.get(i));
		for (int i = 0; i < 4; i++) {
			juego.findViewById(PANELS[order[i]]).performClick();
			assertTrue(ticked(juego, order[i]));
			assertEquals(i + 1, okSounds());
		}
		assertEquals(View.VISIBLE, juego.findViewById(R.id.texto_great).getVisibility());
		// After a correct sequence, 500 ms later Juego starts again with NIVEL and VELOCIDAD at 2.
		pass(500);
		assertEquals(Juego.class.getName(), Screens.started(juego));
		assertEquals(2, Juego.NIVEL);
		assertEquals(2, Juego.VELOCIDAD);

		Juego next = Robolectric.buildActivity(Juego.class).setup().get();
		// At speed 2 the whole sequence fits in 6 × 500 = 3000 ms, half of level 1's 6000 ms, and
		// ends on the question image.
		pass(6 * 500);
		assertEquals(R.drawable.pregunta, Screens.image((ImageView) next.findViewById(R.id.ima_arriba)));
		// Back returns to InfoGame and resets NIVEL to 1.
		next.onBackPressed();
		assertEquals(InfoGame.class.getName(), Screens.started(next));
		assertEquals(1, Juego.NIVEL);
	}

	@Test
	public void aWrongOrRepeatedTapEndsTheGameWithTheScore() {
		Juego.NIVEL = 3;
		Juego juego;
		List<Integer> shown;
		// The game is rebuilt until the first image is not on hueco3 (index 2), so tapping hueco3
		// first is sure to be wrong.
		do {
			juego = Robolectric.buildActivity(Juego.class).setup().get();
			shown = watch(juego);
		} while (panelOf(juego, shown.get(0)) == 2);
		juego.findViewById(R.id.hueco3).performClick();
		assertFalse(ticked(juego, 2));
		assertEquals(0, okSounds());
		// After a mistake no panel takes more taps.
		for (int id : PANELS) assertFalse(juego.findViewById(id).isClickable());
		pass(500);
		assertEquals(GameOver.class.getName(), Screens.started(juego));
		// From level 3 with no correct tap the score is 30. Level and speed return to 1.
		assertEquals(30, Juego.MARCADOR);
		assertEquals(1, Juego.NIVEL);
		assertEquals(1, Juego.VELOCIDAD);

		Juego repeated = Robolectric.buildActivity(Juego.class).setup().get();
		int first = panelOf(repeated, watch(repeated).get(0));
		repeated.findViewById(PANELS[first]).performClick();
		// Tapping an already-ticked panel again counts as wrong and ends the game. At level 1 with
		// one correct tap the score is 0.
		repeated.findViewById(PANELS[first]).performClick();
		pass(500);
		assertEquals(GameOver.class.getName(), Screens.started(repeated));
		assertEquals(0, Juego.MARCADOR);
	}

	@Test
	public void gameOverShowsTheScoreAndReplaysOrLeaves() {
		// GameOver shows the static score. Replay resets it to 0 and opens Juego.
		Juego.MARCADOR = 45;
		GameOver over = Robolectric.buildActivity(GameOver.class).setup().get();
		TextView score = over.findViewById(R.id.et_puntuacion);
		assertEquals("45", score.getText().toString());
		// The score uses a typeface different from a plain TextView's default.
		assertNotEquals(new TextView(over).getTypeface(), score.getTypeface());
		over.findViewById(R.id.bt_replay).performClick();
		assertEquals(Juego.class.getName(), Screens.started(over));
		assertEquals(0, Juego.MARCADOR);

		GameOver home = Robolectric.buildActivity(GameOver.class).setup().get();
		home.findViewById(R.id.bt_home).performClick();
		assertEquals(Inicio.class.getName(), Screens.started(home));
		GameOver back = Robolectric.buildActivity(GameOver.class).setup().get();
		back.onBackPressed();
		assertEquals(Elige.class.getName(), Screens.started(back));
	}

	@Test
	public void bootSchedulesRemindersThatPostANotificationOpeningInicio() {
		Application app = RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis();
		// The boot broadcast makes the app schedule two alarms, both aimed at
		// ReceiverNotification.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		assertEquals(2, alarms.getScheduledAlarms().size());
		long day = AlarmManager.INTERVAL_DAY;
		long once = 0, repeating = 0;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			assertEquals(ReceiverNotification.class.getName(),
					shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
			// An interval of 0 marks the one-shot alarm; the other repeats every five days.
			// Offsets are taken from now, and the 60 s window allows for time spent scheduling,
			// e.g. one-shot at 86,400,000 ms plus a few ms.
			if (alarm.getIntervalMs() == 0) once = alarm.getTriggerAtMs() - now;
			else { repeating = alarm.getTriggerAtMs() - now; assertEquals(5 * day, alarm.getIntervalMs()); }
		}
		assertTrue(once >= day && once < day + 60000);
		assertTrue(repeating >= 5 * day && repeating < 5 * day + 60000);

		// Either alarm targets ReceiverNotification, so firing the first one posts notification 1.
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals(app.getString(R.string.service_notification_ticker), posted.tickerText.toString());
		assertEquals(app.getString(R.string.service_notification_title), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.service_notification_text), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.ic_launcher, posted.icon);
		// Tapping the notification opens Inicio.
		assertEquals(Inicio.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
