/*
 * Drives Config, Laser and ColorSelec through Robolectric, plus the banner, analytics log and ads
 * on every screen. It checks views, the vibrator, media players and the camera flash mode. The
 * settings live in static Config fields that survive from one screen instance and one test to the
 * next, so @Before resets them. Private Laser fields are read by reflection: the camera, the
 * running flag of its torch task, and the task itself. That way tests can wait for asynchronous
 * flash changes before asserting.
 */
package com.jalmetro.gun.simulator.prank.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.startapp.android.publish.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Settings, laser, colour picker, and ads and analytics, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class LaserPartTest {

	/**
	 * Every MediaPlayer the app creates is added here in creation order, so a test takes the last
	 * entry as the sound it just triggered. JUnit builds a new test instance for each test, so the
	 * list starts empty.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void settingsAtTheirDefaults() {
		// These statics keep whatever an earlier test left, such as COLOR 10. Resetting them makes
		// each test start from colour 1 with steady light, vibration and sound on.
		Config.COLOR = 1;
		Config.LUZ_CONT = true;
		Config.TIENE_VIBRA = true;
		Config.TIENE_SONIDO = true;
		// This gives every sound a 200 ms length so MediaPlayer.create succeeds under Robolectric.
		Screens.audioDevice();
		// The listener is registered again for each test so that it adds into this instance's
		// list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private static ShadowVibrator vibrator() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class));
	}

	/**
	 * This returns the resource id the drawable was built from, which is compared with R.drawable
	 * constants.
	 */
	private static int image(Activity screen, int id) {
		return Screens.image((ImageView) screen.findViewById(id));
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// Builds a single-pointer event at (10, 10) with down time and event time both now.
		// Dispatching it straight to the view reaches its touch listener, so ACTION_DOWN then
		// ACTION_UP acts as a press and a release.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	private static String torch(Laser laser) {
		// The flash mode is read from the parameters of the camera held in Laser's private cam
		// field.
		return ReflectionHelpers.<Camera>getField(laser, "cam").getParameters().getFlashMode();
	}

	@Test
	public void configPicksColourTogglesOptionsAndGoesOn() {
		Config config = Robolectric.buildActivity(Config.class).setup().get();
		// COLOR starts at 1, so only tick1 shows until another swatch is picked.
		assertEquals(View.VISIBLE, config.findViewById(R.id.tick1).getVisibility());
		config.findViewById(R.id.color4).performClick();
		assertEquals(4, Config.COLOR);
		assertEquals(View.INVISIBLE, config.findViewById(R.id.tick1).getVisibility());
		assertEquals(View.VISIBLE, config.findViewById(R.id.tick4).getVisibility());

		config.findViewById(R.id.bt_luz).performClick();
		assertFalse(Config.LUZ_CONT);
		assertEquals(R.drawable.luz_intermitente, image(config, R.id.bt_luz));
		config.findViewById(R.id.bt_sonido).performClick();
		assertFalse(Config.TIENE_SONIDO);
		assertEquals(R.drawable.bt_sonido_no, image(config, R.id.bt_sonido));
		config.findViewById(R.id.bt_vibra).performClick();
		assertFalse(Config.TIENE_VIBRA);
		assertEquals(R.drawable.bt_vibra_no, image(config, R.id.bt_vibra));
		// Switching vibration off gives no buzz. Switching it back on gives a 50 ms buzz as
		// feedback.
		assertFalse(vibrator().isVibrating());
		config.findViewById(R.id.bt_vibra).performClick();
		assertTrue(Config.TIENE_VIBRA);
		assertEquals(R.drawable.bt_vibra_si, image(config, R.id.bt_vibra));
		assertEquals(50, vibrator().getMilliseconds());

		config.findViewById(R.id.bt_go_config).performClick();
		assertEquals(Laser.class.getName(), Screens.started(config));
		assertTrue(config.isFinishing());

		// A fresh Config reads LUZ_CONT, which is still false, so it shows the blinking-light
		// image. The settings persist through the statics, not the activity.
		Config again = Robolectric.buildActivity(Config.class).setup().get();
		assertEquals(R.drawable.luz_intermitente, image(again, R.id.bt_luz));
		again.onBackPressed();
		assertEquals(Elige.class.getName(), Screens.started(again));
	}

	@Test
	public void holdingTheButtonFiresTheLaserAndReleaseStopsIt() throws Exception {
		Config.COLOR = 3;
		Laser laser = Robolectric.buildActivity(Laser.class).setup().get();
		View beam = laser.findViewById(R.id.fr_luz);
		assertEquals(View.INVISIBLE, beam.getVisibility());

		// Pressing shows the beam in COLOR 3's drawable and starts pattern {0, 50, 50} repeating
		// from index 0, so vibration lasts until release. It also starts R.raw.laser.
		touch(laser.findViewById(R.id.boton_laser_color), MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, beam.getVisibility());
		assertEquals(R.drawable.laser_3, Screens.background(beam));
		assertArrayEquals(new long[] {0, 50, 50}, vibrator().getPattern());
		assertEquals(0, vibrator().getRepeat());
		assertTrue(vibrator().isVibrating());
		MediaPlayer sound = players.get(players.size() - 1);
		assertEquals(R.raw.laser, shadowOf(sound).getSourceResId());
		assertTrue(sound.isPlaying());
		// The torch is switched on asynchronously, so the test polls for it instead of asserting
		// at once.
		Screens.waitFor(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(torch(laser)));

		touch(laser.findViewById(R.id.boton_laser_color), MotionEvent.ACTION_UP);
		assertEquals(View.INVISIBLE, beam.getVisibility());
		assertFalse(vibrator().isVibrating());
		// On release the player reaches END, meaning it is released, not just stopped.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
		// The test waits for the torch task to clear estaRunning before checking the flash.
		// Checking earlier could still find the torch on.
		Screens.waitFor(() -> !(boolean) ReflectionHelpers.getField(laser, "estaRunning"));
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch(laser));

		laser.onBackPressed();
		assertEquals(Config.class.getName(), Screens.started(laser));
	}

	@Test
	public void laserTogglesSwitchOffVibrationSoundAndSteadyLight() throws Exception {
		Laser laser = Robolectric.buildActivity(Laser.class).setup().get();
		laser.findViewById(R.id.bt_laser_vibra).performClick();
		laser.findViewById(R.id.bt_laser_sonido).performClick();
		laser.findViewById(R.id.bt_laser_luz).performClick();
		assertEquals(R.drawable.bt_vibra_no, image(laser, R.id.bt_laser_vibra));
		assertEquals(R.drawable.bt_sonido_no, image(laser, R.id.bt_laser_sonido));
		assertEquals(R.drawable.luz_intermitente, image(laser, R.id.bt_laser_luz));
		// With sound off, pressing creates no new player, so the count must not change from this
		// baseline.
		int playersBefore = players.size();

		touch(laser.findViewById(R.id.boton_laser_color), MotionEvent.ACTION_DOWN);
		assertFalse(vibrator().isVibrating());
		assertEquals(playersBefore, players.size());
		Set<String> seen = new HashSet<>();
		// With blinking light the task keeps changing the flash mode. Polling until two distinct
		// modes have been seen proves that it alternates.
		Screens.waitFor(() -> {
			seen.add(torch(laser));
			return seen.size() == 2;
		});
		touch(laser.findViewById(R.id.boton_laser_color), MotionEvent.ACTION_UP);
		Screens.waitFor(() -> !(boolean) ReflectionHelpers.getField(laser, "estaRunning"));
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch(laser));
	}

	@Test
	public void aSecondPressWhileTheTorchTaskRunsStartsNoOther() {
		Laser laser = Robolectric.buildActivity(Laser.class).setup().get();
		View button = laser.findViewById(R.id.boton_laser_color);
		touch(button, MotionEvent.ACTION_DOWN);
		// The task in fc is taken during the first press. After release and a second press the
		// same object is still there, so pressing again while that task runs starts no new one.
		Object task = ReflectionHelpers.getField(laser, "fc");
		touch(button, MotionEvent.ACTION_UP);
		touch(button, MotionEvent.ACTION_DOWN);
		assertSame(task, ReflectionHelpers.getField(laser, "fc"));
	}

	@Test
	public void colourPickedFromLaserShowsThereOnReturn() {
		// The controller is kept so Laser can be paused and resumed as if returning from the
		// picker. Robolectric starts no activity from the intent, so the picker is built here by
		// hand.
		ActivityController<Laser> controller = Robolectric.buildActivity(Laser.class).setup();
		Laser laser = controller.get();
		laser.findViewById(R.id.bt_laser_color).performClick();
		assertEquals(ColorSelec.class.getName(), Screens.started(laser));
		controller.pause();

		ColorSelec picker = Robolectric.buildActivity(ColorSelec.class).setup().get();
		assertEquals(View.VISIBLE, picker.findViewById(R.id.t1).getVisibility());
		picker.findViewById(R.id.c7).performClick();
		assertEquals(7, Config.COLOR);
		assertEquals(View.INVISIBLE, picker.findViewById(R.id.t1).getVisibility());
		assertEquals(View.VISIBLE, picker.findViewById(R.id.t7).getVisibility());
		picker.findViewById(R.id.bt_ok_color).performClick();
		assertTrue(picker.isFinishing());

		// On resume Laser reads COLOR again. With 7 it sets laser_7, boton_7 and color_7.
		controller.resume();
		assertEquals(R.drawable.laser_7, Screens.background(laser.findViewById(R.id.fr_luz)));
		assertEquals(R.drawable.boton_7, image(laser, R.id.boton_laser_color));
		assertEquals(R.drawable.color_7, image(laser, R.id.bt_laser_color));
	}

	@Test
	public void aColourOutOfRangeKeepsTheLaserImagesAndTicksNoSwatch() {
		ActivityController<Laser> controller = Robolectric.buildActivity(Laser.class).setup();
		controller.pause();
		// COLOR changes between pause and resume. 10 is past the nine swatches, so Laser keeps the
		// colour-1 images it set at create, and neither picker ticks a swatch.
		Config.COLOR = 10;
		controller.resume();
		assertEquals(R.drawable.laser_1, Screens.background(controller.get().findViewById(R.id.fr_luz)));
		assertEquals(R.drawable.boton_1, image(controller.get(), R.id.boton_laser_color));
		assertEquals(R.drawable.color_1, image(controller.get(), R.id.bt_laser_color));

		ColorSelec picker = Robolectric.buildActivity(ColorSelec.class).setup().get();
		Config config = Robolectric.buildActivity(Config.class).setup().get();
		int[] pickerTicks = {R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7, R.id.t8, R.id.t9};
		int[] configTicks = {R.id.tick1, R.id.tick2, R.id.tick3, R.id.tick4, R.id.tick5, R.id.tick6,
				R.id.tick7, R.id.tick8, R.id.tick9};
		for (int i = 0; i < 9; i++) {
			assertEquals(View.INVISIBLE, picker.findViewById(pickerTicks[i]).getVisibility());
			assertEquals(View.INVISIBLE, config.findViewById(configTicks[i]).getVisibility());
		}
	}

	@Test
	public void screensShowTheBannerReportToAnalyticsAndFallBackToNoAd() {
		// Each listed screen must put a Banner as the first child of hueco_banner. The screen's
		// name labels a failure.
		for (Class<? extends Activity> screen : List.of(Inicio.class, Elige.class, Config.class, Laser.class,
				InfoGame.class, Juego.class, GameOver.class)) {
			LinearLayout slot = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.hueco_banner);
			assertTrue(screen.getSimpleName(), slot.getChildAt(0) instanceof Banner);
		}

		// Clearing the log leaves only the picker's own messages. EasyTracker logs "start" or
		// "stop" plus the class name under tag EasyTracker, on start and on stop.
		ShadowLog.clear();
		ActivityController<ColorSelec> picker = Robolectric.buildActivity(ColorSelec.class).setup();
		picker.pause().stop();
		List<String> reported = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) reported.add(item.msg);
		assertEquals(List.of("start ColorSelec", "stop ColorSelec"), reported);

		// The interstitial is expected to count as loaded. After showInterstitial, mTappxAd must
		// hold a different object, and the ad is still reported as loaded.
		ATappx ads = ATappx.getInstance(picker.get(), 1);
		assertTrue(ads.isLoadedTap());
		Object shown = ReflectionHelpers.getField(ads, "mTappxAd");
		ads.showInterstitial();
		assertNotSame(shown, ReflectionHelpers.getField(ads, "mTappxAd"));
		assertTrue(ads.isLoadedTap());
	}
}
