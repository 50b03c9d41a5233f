package com.jalmetro.gun.simulator.prank.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

/** What the tests and the start share: the host's audio device, waiting, reading images, screenshots. */
final class Screens {

	/** Robolectric plays no real audio: this gives every sound a 200 ms length so MediaPlayer.create works. */
	static void audioDevice() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) throw new AssertionError("timed out");
	}

	static int image(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Class name of the activity that a screen started last, or null. */
	static String started(Activity activity) {
		android.content.Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Draws the activity's window into target/NAME.png. */
	static File screenshot(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
