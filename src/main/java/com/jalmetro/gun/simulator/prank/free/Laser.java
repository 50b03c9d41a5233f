/*
 * An Activity that fakes a laser: while its button is held, a coloured light overlay shows, and
 * the phone can also vibrate, play a sound and drive the camera torch. The vibrate, sound,
 * continuous-light and colour settings live in static fields on Config, so they persist across
 * visits and are shared with the Config and ColorSelec screens. A touch down starts the effects
 * and a touch up or cancel stops them. The torch runs in the Flash background task, which loops
 * while estaFlashing is true. The camera is opened in onResume and released in onPause, and the
 * flash helpers do nothing while cam is null.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Laser extends Activity implements OnClickListener, OnTouchListener {
	
	private ImageView boton_laser, bt_color, bt_luz, bt_vibra, bt_sonido;
	private Animation pulsar;
	private Vibrator vib;
	// Vibration pattern: no delay, 50 ms on, 50 ms off, repeated
	private long[] patron = { 0, 50, 50 };
	/**
	 * Starts as an empty player so the release() at the top of reproduce_sonido has something to
	 * free on the first press.
	 */
	private MediaPlayer sonido = new MediaPlayer();
	private FrameLayout luz;
	/**
	 * Stays null before onResume, after onPause, or when Camera.open failed, so the torch is
	 * skipped in those states.
	 */
	private Camera cam = null;
	/**
	 * estaFlashing keeps the Flash loop going, and estaRunning stops a second task from starting
	 * while one is still winding down.
	 */
	private boolean estaFlashing = false, estaRunning = false;
	private Flash fc;
	LinearLayout banner;
		 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laser);
		
		luz = (FrameLayout)findViewById(R.id.fr_luz);
		boton_laser = (ImageView)findViewById(R.id.boton_laser_color);
		bt_color = (ImageView)findViewById(R.id.bt_laser_color);
		bt_luz = (ImageView)findViewById(R.id.bt_laser_luz);
		bt_vibra = (ImageView)findViewById(R.id.bt_laser_vibra);
		bt_sonido = (ImageView)findViewById(R.id.bt_laser_sonido);
		banner = (LinearLayout)findViewById( R.id.hueco_banner );
		
		boton_laser.setOnTouchListener(this);
		bt_color.setOnClickListener(this);
		bt_luz.setOnClickListener(this);
		bt_vibra.setOnClickListener(this);
		bt_sonido.setOnClickListener(this);
		
		ATappx.getInstance(this).banner(banner);
		ATappx.getInstance(this, 1).showInterstitial();

		// The colour is set here and again in onResume, so a choice made in ColorSelec shows on
		// return.
		establece_color(Config.COLOR);
		inicia_opciones();
		
	}
	
	/**
	 * Builds a new player on every press, after releasing the one that detiene_sonido left.
	 */
	private void reproduce_sonido() {
		sonido.release();
		
		try {
			sonido = MediaPlayer.create(this, R.raw.laser);
			sonido.prepare();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		sonido.start();
		
	}
	
	private void detiene_sonido() {
		sonido.release();
		// Leaves an unprepared player behind so the next press or exit still has a valid object to
		// release.
		sonido = new MediaPlayer();
	}
	
	/**
	 * Syncs the three toggle icons with the Config flags, which keep their values between visits
	 * to this screen.
	 */
	private void inicia_opciones() {

		if (Config.LUZ_CONT) { bt_luz.setImageResource(R.drawable.luz_continua); } else { bt_luz.setImageResource(R.drawable.luz_intermitente); }
		if (Config.TIENE_VIBRA) { bt_vibra.setImageResource(R.drawable.bt_vibra_si); } else { bt_vibra.setImageResource(R.drawable.bt_vibra_no); }
		if (Config.TIENE_SONIDO) { bt_sonido.setImageResource(R.drawable.bt_sonido_si); } else { bt_sonido.setImageResource(R.drawable.bt_sonido_no); }

	}
    
	/**
	 * Values 1 to 9 each pick a matching overlay, button and swatch drawable. Any other value
	 * leaves the current images as they are.
	 */
	private void establece_color(int color) {
		switch (color) {
		case 1: luz.setBackgroundResource(R.drawable.laser_1);
				boton_laser.setImageResource(R.drawable.boton_1);
				bt_color.setImageResource(R.drawable.color_1);
				break;
		case 2: luz.setBackgroundResource(R.drawable.laser_2);
				boton_laser.setImageResource(R.drawable.boton_2);
				bt_color.setImageResource(R.drawable.color_2);
				break;
		case 3: luz.setBackgroundResource(R.drawable.laser_3);
				boton_laser.setImageResource(R.drawable.boton_3);
				bt_color.setImageResource(R.drawable.color_3);
				break;
		case 4: luz.setBackgroundResource(R.drawable.laser_4);
				boton_laser.setImageResource(R.drawable.boton_4);
				bt_color.setImageResource(R.drawable.color_4);
				break;
		case 5: luz.setBackgroundResource(R.drawable.laser_5);
				boton_laser.setImageResource(R.drawable.boton_5);
				bt_color.setImageResource(R.drawable.color_5);
				break;
		case 6: luz.setBackgroundResource(R.drawable.laser_6);
				boton_laser.setImageResource(R.drawable.boton_6);
				bt_color.setImageResource(R.drawable.color_6);
				break;
		case 7: luz.setBackgroundResource(R.drawable.laser_7);
				boton_laser.setImageResource(R.drawable.boton_7);
				bt_color.setImageResource(R.drawable.color_7);
				break;
		case 8: luz.setBackgroundResource(R.drawable.laser_8);
				boton_laser.setImageResource(R.drawable.boton_8);
				bt_color.setImageResource(R.drawable.color_8);
				break;
		case 9: luz.setBackgroundResource(R.drawable.laser_9);
				boton_laser.setImageResource(R.drawable.boton_9);
				bt_color.setImageResource(R.drawable.color_9);
				break;
		default: break;
		}
	}


	@Override
	public void onClick(View v) {
		// The pulse animation runs on every clicked view before the switch decides what to do with
		// it.
		efecto_pulsacion(v);
		switch (v.getId()) {
		case R.id.bt_laser_color: lanza_colores(); break;
		case R.id.bt_laser_luz: cambia_luz(); break;
		case R.id.bt_laser_vibra: cambia_vibra(); break;
		case R.id.bt_laser_sonido: cambia_sonido(); break;
		default: break;
		
		}
		
	}

	

	private void lanza_colores() {
		Intent i = new Intent(getApplicationContext(), ColorSelec.class);
		startActivity(i);
	}


	private void cambia_luz() {
		// Flash re-reads LUZ_CONT on every pass of its loop, so a change here affects a loop that
		// is already running.
		if (Config.LUZ_CONT) { Config.LUZ_CONT = false; bt_luz.setImageResource(R.drawable.luz_intermitente); }
		else { Config.LUZ_CONT = true; bt_luz.setImageResource(R.drawable.luz_continua); }
	}


	private void cambia_vibra() {
		if (Config.TIENE_VIBRA) { Config.TIENE_VIBRA = false; bt_vibra.setImageResource(R.drawable.bt_vibra_no); }
		else { vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(50);Config.TIENE_VIBRA = true; bt_vibra.setImageResource(R.drawable.bt_vibra_si); }
	    }


	private void cambia_sonido() {
		if (Config.TIENE_SONIDO) { Config.TIENE_SONIDO = false; bt_sonido.setImageResource(R.drawable.bt_sonido_no); }
		else { Config.TIENE_SONIDO = true; bt_sonido.setImageResource(R.drawable.bt_sonido_si); }
	}
	
	@SuppressLint("ClickableViewAccessibility") @Override	
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) { 
			luz.setVisibility(View.VISIBLE);
			if(Config.TIENE_VIBRA) {vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			// A repeat index of 0 loops the pattern from its start (50 ms on, 50 ms off) until
			// cancel() is called on release.
			vib.vibrate(patron, 0); }
			if(Config.TIENE_SONIDO) { reproduce_sonido(); }
			enciendeFlash();
		}
		// CANCEL is handled as well as UP, so the light, vibration and sound stop even when the
		// system takes the gesture away.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) { 
			luz.setVisibility(View.INVISIBLE);
			if(Config.TIENE_VIBRA) { vib.cancel(); }
			if(Config.TIENE_SONIDO) { detiene_sonido(); }
			apagaFlash();
			
		}
		// Consuming the event keeps this view receiving the rest of the gesture, including the UP
		// that switches everything off.
		return true;
	}
	
	
	
	private void enciendeFlash() {
		// The estaRunning check means a press that comes while the previous task is still
		// finishing starts no second task.
		if (cam != null) { if (!estaRunning) { fc = new Flash(); fc.execute(); }}
	}
	
	private void apagaFlash() {
		// Only clears the flag. The loop ends after its current pass, at most about 100 ms later,
		// and onPostExecute then turns the torch off.
		if (cam != null) { estaFlashing = false; }
	}
	
	// Drives the camera torch while the laser button is held, blinking unless continuous light is set
	private class Flash extends AsyncTask<Void, Boolean, Void> {
		private Camera.Parameters p;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both flags are set on the UI thread before doInBackground runs, so the loop sees
			// estaFlashing true and enciendeFlash cannot start a duplicate task.
			estaRunning = true;
			estaFlashing = true;
		}

		@Override
		protected Void doInBackground(Void... params) {

			// In blink mode each pass is on for 50 ms and off for 50 ms, a 100 ms cycle. In
			// continuous mode it re-sends "on" every 100 ms.
			while (estaFlashing) {

				if(!Config.LUZ_CONT){
					publishProgress(true);
					try{ 
						Thread.sleep(50);
					} catch (InterruptedException e){ 
						e.printStackTrace();
					}
					publishProgress(false);
					try{ 
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else { publishProgress(true);
				try{ 
					Thread.sleep(100);
				} catch (InterruptedException e){ 
					e.printStackTrace();
				}
			}
		}
			return null;
		}
			
		@Override
		protected void onProgressUpdate(Boolean... values) {
			super.onProgressUpdate(values);
			
			// Only the "on" branch reads fresh parameters into p. The "off" branch and
			// onPostExecute reuse the p left by the last "on" update.
			if(values[0]){
				try {
				p = cam.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				cam.setParameters(p);
				cam.startPreview();
				// The overlay is toggled along with the torch, so in blink mode it flickers in
				// step with it.
				luz.setVisibility(View.VISIBLE);
				} catch (Exception e){}					
			} else {
				try {
				p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				cam.setParameters(p);
				luz.setVisibility(View.INVISIBLE); } 
				catch (Exception e){}				
			}
		}
			
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Cleared on the UI thread once the loop has exited, so the next press can start a new
			// task.
			estaRunning = false;
			try {
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			cam.setParameters(p); } catch (Exception e) {}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		establece_color(Config.COLOR);
		// Camera.open() returns the first back-facing camera. If it throws, cam stays null and
		// presses show only the overlay.
		try { cam = Camera.open();} catch (Exception e) {}		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing lets other apps use the camera, and nulling cam turns enciendeFlash and
		// apagaFlash into no-ops.
		if (cam != null) { cam.release(); cam = null; }
	}

	
	private void efecto_pulsacion(View v) {
		pulsar = AnimationUtils.loadAnimation(this, R.anim.pulse);
		v.startAnimation(pulsar);
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back leads to the Config screen and finishes this one.
		Intent i = new Intent(getApplicationContext(), Config.class);
		startActivity(i);
		finish();
	}

}
