/*
 * An end-of-game screen that shows the score held in Juego.MARCADOR in the asset font space.ttf,
 * with a banner and an interstitial attempt. Replay restarts Juego and home goes to Inicio, and
 * each finishes this screen. Back goes to Elige.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class GameOver extends Activity implements View.OnClickListener {
	private ImageView bt_replay;
	private ImageView bt_home;
	private TextView txt_score;
	private TextView txt_puntos;
	private Animation pulsar;
	LinearLayout banner;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameover);
		bt_replay = (ImageView) findViewById(R.id.bt_replay);
		bt_home = (ImageView) findViewById(R.id.bt_home);
		txt_score = (TextView) findViewById(R.id.et_score);
		txt_puntos = (TextView) findViewById(R.id.et_puntuacion);
		banner=(LinearLayout)findViewById(R.id.hueco_banner);
		ATappx.getInstance(this).banner(banner);
		ATappx.getInstance(this,1).showInterstitial();

		bt_replay.setOnClickListener(this);
		bt_home.setOnClickListener(this);

		// The font is loaded from assets separately for each of the two TextViews.
		txt_score.setTypeface(Typeface.createFromAsset(this.getAssets(),
				"space.ttf"));
		txt_puntos.setTypeface(Typeface.createFromAsset(this.getAssets(),
				"space.ttf"));
		
		// The score is read only once here, so it shows Juego.MARCADOR as it stood when this
		// screen was created.
		txt_puntos.setText(String.valueOf(Juego.MARCADOR));
	}

	@Override
	public void onClick(View v) {
		efecto_pulsacion(v);
		// The score is reset before navigating, so a replayed Juego starts from zero. This happens
		// on either button's tap, since both share this handler.
		Juego.MARCADOR = 0;
		switch (v.getId()) {
		case R.id.bt_replay:
			lanza_replay();
			break;
		case R.id.bt_home:
			lanza_home();
			break;
		}
	}

	private void efecto_pulsacion(View elbt) {
		pulsar = AnimationUtils.loadAnimation(this, R.anim.pulse);
		elbt.startAnimation(pulsar);
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), Elige.class);
		startActivity(i);
		finish();
		
	}

	private void lanza_replay() {
		Intent i = new Intent(getApplicationContext(), Juego.class);
		startActivity(i);
		finish();
	}

	private void lanza_home() {

		Intent i = new Intent(getApplicationContext(), Inicio.class);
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
