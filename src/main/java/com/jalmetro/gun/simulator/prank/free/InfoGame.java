/*
 * An instructions screen shown before the game, with a banner. Its only button starts Juego and
 * finishes this screen, and back returns to Elige.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

public class InfoGame extends Activity implements View.OnClickListener {
		private ImageView bt_go_info;
		private Animation pulsar;
		LinearLayout banner;
		
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.infogame);
			
			
			bt_go_info=(ImageView)findViewById(R.id.go_info);
			bt_go_info.setOnClickListener(this);
			
			banner=(LinearLayout)findViewById(R.id.hueco_banner);
			ATappx.getInstance(this).banner(banner);
		}
		/**
		 * Only the go button is registered, so any click here starts Juego without checking the
		 * view id.
		 */
		@Override
		public void onClick(View v) {
			efecto_pulsacion(v);
			Intent i = new Intent(getApplicationContext(), Juego.class);
			startActivity(i);
			finish();
		}
		
		private void efecto_pulsacion(View elbt) {
			pulsar = AnimationUtils.loadAnimation(this, R.anim.pulse);
			elbt.startAnimation(pulsar);
		}
		
		/**
		 * Elige finished itself when it opened this screen, so a new Elige is started to return
		 * there.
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
