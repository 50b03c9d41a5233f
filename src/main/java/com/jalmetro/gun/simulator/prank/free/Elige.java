/*
 * A choice screen between laser mode (through Config) and the game (through InfoGame), with a
 * banner and an interstitial attempt each time it is created. A shared preference flag, true by
 * default, marks the first tap. That tap clears the flag and opens StarsDialogo instead of the
 * chosen screen; later taps go straight to the chosen screen. Back leads to Inicio.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

public class Elige extends Activity implements View.OnClickListener {

	private ImageView bt_laser;
	private ImageView bt_game;
	private Animation pulsar;
	LinearLayout banner;
	SharedPreferences prefe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elige);
		
		banner=(LinearLayout)findViewById(R.id.hueco_banner);
		ATappx.getInstance(this).banner(banner);
		// Passing 1 lets an ATappx fallback ad show itself when it is received; the Tappx
		// interstitial appears only if one has already loaded.
		ATappx.getInstance(this,1).showInterstitial();
		
		bt_laser = (ImageView) findViewById(R.id.bt_laser);
		bt_game = (ImageView) findViewById(R.id.bt_game);

		bt_laser.setOnClickListener(this);
		bt_game.setOnClickListener(this);
		
		
		prefe = PreferenceManager
				.getDefaultSharedPreferences(Elige.this);

	}

	@Override
	public void onClick(View e) {
		efecto_pulsacion(e);
		switch (e.getId()) {
		case R.id.bt_laser: 
			// The flag defaults to true when absent, so the first tap on either button takes this
			// branch. Commit writes the change synchronously before the dialog opens, and the user
			// has to tap again to reach the chosen screen.
			if (prefe.getBoolean("primeraV", true)) {
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();
			} else {
				lanza_configuracion();
			}
			
			
			break;
		case R.id.bt_game: 
			if (prefe.getBoolean("primeraV", true)) {
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();
			} else {
				lanza_info_game();
			}
			
			break;
		}
	}

	private void lanza_info_game() {
		Intent i = new Intent(getApplicationContext(), InfoGame.class);
		startActivity(i);
		finish();
		
	}

	private void efecto_pulsacion(View elbt) {
		pulsar = AnimationUtils.loadAnimation(this, R.anim.pulse);
		elbt.startAnimation(pulsar);
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		Intent i = new Intent(getApplicationContext(), Inicio.class);
		startActivity(i);
		finish();
		
	}
	
	private void lanza_configuracion() {
		Intent i = new Intent(getApplicationContext(), Config.class);
		startActivity(i);
		finish();
	}
	
	/**
	 * Unlike the other launches, Elige is not finished here, so it stays beneath StarsDialogo.
	 */
	public void lanza_dialogo_per() {
		Intent i = new Intent(this, StarsDialogo.class);

		startActivity(i);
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
