/*
 * A settings screen that holds the app-wide options as public static fields: a color value from 1
 * to 9, a light mode, vibration and sound. On creation it places the shared banner, restores tick
 * and button images from the current static values, and wires every button to one click handler.
 * Taps on color frames and toggles change the statics at once, so the choices last while the
 * process lives and other screens can read them. The go button opens Laser and back opens Elige,
 * and each finishes this screen.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

public class Config extends Activity implements View.OnClickListener {

	private FrameLayout[] color;
	private ImageView[] tick;
	private ImageView bt_go;
	private ImageView bt_luz;
	private ImageView bt_vibra;
	private ImageView bt_sonido;
	/**
	 * Color choice from 1 to 9, shared with ColorSelec; its tick index is this value minus one.
	 */
	public static int COLOR = 1;
	/**
	 * True shows the luz_continua image and false the luz_intermitente image; cambia_luz flips it.
	 */
	public static boolean LUZ_CONT = true;
	public static boolean TIENE_VIBRA = true;
	public static boolean TIENE_SONIDO = true;
	private Animation pulsar;
	private Vibrator vib;
	LinearLayout banner;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config);
		
		banner=(LinearLayout)findViewById(R.id.hueco_banner);
		// The helper receives this activity as its context, which its banner method needs as an
		// Activity.
		ATappx.getInstance(this).banner(banner);
		
		
		color = new FrameLayout[9];
		tick = new ImageView[9];

		bt_go = (ImageView) findViewById(R.id.bt_go_config);
		bt_luz = (ImageView) findViewById(R.id.bt_luz);
		bt_vibra = (ImageView) findViewById(R.id.bt_vibra);
		bt_sonido = (ImageView) findViewById(R.id.bt_sonido);

		color[0] = (FrameLayout) findViewById(R.id.color1);
		color[1] = (FrameLayout) findViewById(R.id.color2);
		color[2] = (FrameLayout) findViewById(R.id.color3);
		color[3] = (FrameLayout) findViewById(R.id.color4);
		color[4] = (FrameLayout) findViewById(R.id.color5);
		color[5] = (FrameLayout) findViewById(R.id.color6);
		color[6] = (FrameLayout) findViewById(R.id.color7);
		color[7] = (FrameLayout) findViewById(R.id.color8);
		color[8] = (FrameLayout) findViewById(R.id.color9);

		tick[0] = (ImageView) findViewById(R.id.tick1);
		tick[1] = (ImageView) findViewById(R.id.tick2);
		tick[2] = (ImageView) findViewById(R.id.tick3);
		tick[3] = (ImageView) findViewById(R.id.tick4);
		tick[4] = (ImageView) findViewById(R.id.tick5);
		tick[5] = (ImageView) findViewById(R.id.tick6);
		tick[6] = (ImageView) findViewById(R.id.tick7);
		tick[7] = (ImageView) findViewById(R.id.tick8);
		tick[8] = (ImageView) findViewById(R.id.tick9);

		bt_go.setOnClickListener(this);
		bt_luz.setOnClickListener(this);
		bt_vibra.setOnClickListener(this);
		bt_sonido.setOnClickListener(this);

		for (int i = 0; i < 9; i++) {
			color[i].setOnClickListener(this);
		}
		// Restoring state has to come after the views are found, because both helpers use the tick
		// and button views.
		establece_color(COLOR);
		inicia_opciones();
	}

	/**
	 * Sets each toggle image from its static flag, so reopening the screen shows the stored choice
	 * rather than the layout's default.
	 */
	private void inicia_opciones() {

		if (LUZ_CONT) {
			bt_luz.setImageResource(R.drawable.luz_continua);
		}else{
			bt_luz.setImageResource(R.drawable.luz_intermitente);
		}

		if (TIENE_VIBRA) {
			bt_vibra.setImageResource(R.drawable.bt_vibra_si);
		}else{
			bt_vibra.setImageResource(R.drawable.bt_vibra_no);
		}

		if (TIENE_SONIDO) {
			bt_sonido.setImageResource(R.drawable.bt_sonido_si);
		}else{
			bt_sonido.setImageResource(R.drawable.bt_sonido_no);
		}
	}

	/**
	 * Uses the same 1-to-9 mapping as ColorSelec: value n shows tick[n-1], so 9 shows tick[8].
	 * Values outside that range leave all ticks hidden.
	 */
	private void establece_color(int color) {
		limpia_ticks();
		switch (color) {
		case 1:
			tick[0].setVisibility(View.VISIBLE);
			break;
		case 2:
			tick[1].setVisibility(View.VISIBLE);
			break;
		case 3:
			tick[2].setVisibility(View.VISIBLE);
			break;
		case 4:
			tick[3].setVisibility(View.VISIBLE);
			break;
		case 5:
			tick[4].setVisibility(View.VISIBLE);
			break;
		case 6:
			tick[5].setVisibility(View.VISIBLE);
			break;
		case 7:
			tick[6].setVisibility(View.VISIBLE);
			break;
		case 8:
			tick[7].setVisibility(View.VISIBLE);
			break;
		case 9:
			tick[8].setVisibility(View.VISIBLE);
			break;
		}
	}

	private void limpia_ticks() {
		for (int i = 0; i < 9; i++) {
			tick[i].setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		efecto_pulsacion(v);
		// Color cases clear the ticks, show one and store the 1-based value. Toggle cases hand off
		// to the cambia methods, each of which flips a flag and swaps its image together so the
		// two always match.
		switch (v.getId()) {
		case R.id.color1:
			limpia_ticks();
			tick[0].setVisibility(View.VISIBLE);
			COLOR = 1;
			break;
		case R.id.color2:
			limpia_ticks();
			tick[1].setVisibility(View.VISIBLE);
			COLOR = 2;
			break;
		case R.id.color3:
			limpia_ticks();
			tick[2].setVisibility(View.VISIBLE);
			COLOR = 3;
			break;
		case R.id.color4:
			limpia_ticks();
			tick[3].setVisibility(View.VISIBLE);
			COLOR = 4;
			break;
		case R.id.color5:
			limpia_ticks();
			tick[4].setVisibility(View.VISIBLE);
			COLOR = 5;
			break;
		case R.id.color6:
			limpia_ticks();
			tick[5].setVisibility(View.VISIBLE);
			COLOR = 6;
			break;
		case R.id.color7:
			limpia_ticks();
			tick[6].setVisibility(View.VISIBLE);
			COLOR = 7;
			break;
		case R.id.color8:
			limpia_ticks();
			tick[7].setVisibility(View.VISIBLE);
			COLOR = 8;
			break;
		case R.id.color9:
			limpia_ticks();
			tick[8].setVisibility(View.VISIBLE);
			COLOR = 9;
			break;
		case R.id.bt_luz:
			cambia_luz();
			break;
		case R.id.bt_vibra:
			cambia_vibra();
			break;
		case R.id.bt_sonido:
			cambia_sonido();
			break;
		case R.id.bt_go_config:
			lanza_laser();
			break;
		}

	}

	/**
	 * Finishing removes Config from the back stack after Laser has been started.
	 */
	private void lanza_laser() {
		Intent i = new Intent(getApplicationContext(), Laser.class);
		startActivity(i);
		finish();
	}

	private void cambia_luz() {
		if (LUZ_CONT) {
			LUZ_CONT = false;
			bt_luz.setImageResource(R.drawable.luz_intermitente);
		} else {
			LUZ_CONT = true;
			bt_luz.setImageResource(R.drawable.luz_continua);
		}
	}

	private void cambia_vibra() {
		if (TIENE_VIBRA) {
			TIENE_VIBRA = false;
			bt_vibra.setImageResource(R.drawable.bt_vibra_no);
		} else {
			// Turning vibration back on gives a 50 ms vibration as immediate feedback; turning it
			// off does not vibrate.
			vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(50);
			TIENE_VIBRA = true;
			bt_vibra.setImageResource(R.drawable.bt_vibra_si);
		}
	}

	private void cambia_sonido() {
		if (TIENE_SONIDO) {
			TIENE_SONIDO = false;

			bt_sonido.setImageResource(R.drawable.bt_sonido_no);
		} else {
			TIENE_SONIDO = true;
			bt_sonido.setImageResource(R.drawable.bt_sonido_si);
		}
	}

	private void efecto_pulsacion(View elbt) {
		pulsar = AnimationUtils.loadAnimation(this, R.anim.pulse);
		elbt.startAnimation(pulsar);
	}

	
	/**
	 * Elige finishes itself after opening Config, so this starts a new Elige to return there.
	 */
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), Elige.class);
		startActivity(i);
		finish();
		
	}
	
	@Override
	protected void onStart() {
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	
}
