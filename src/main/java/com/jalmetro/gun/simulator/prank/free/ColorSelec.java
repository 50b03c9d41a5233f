/*
 * Lets the user pick one of nine colors by tapping its frame. The choice is written straight into
 * the shared static Config.COLOR and marked by making only the matching tick image visible. When
 * the screen opens, the tick for the current Config.COLOR is shown. Each tap plays a pulse
 * animation, and the OK button closes the screen. Analytics session tracking starts and stops with
 * the activity.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

public class ColorSelec extends Activity implements View.OnClickListener {

	private FrameLayout[] color;
	private ImageView[] tick;
	private ImageView bt_ok;
	private Animation pulsar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorselec);
		// Both arrays hold nine entries, and index i matches color value i+1; the loops below
		// assume that size.
		color= new FrameLayout[9];
		tick=new ImageView[9];
		
		bt_ok=(ImageView)findViewById(R.id.bt_ok_color);
		bt_ok.setOnClickListener(this);
		
		color[0]=(FrameLayout)findViewById(R.id.c1);
		color[1]=(FrameLayout)findViewById(R.id.c2);
		color[2]=(FrameLayout)findViewById(R.id.c3);
		color[3]=(FrameLayout)findViewById(R.id.c4);
		color[4]=(FrameLayout)findViewById(R.id.c5);
		color[5]=(FrameLayout)findViewById(R.id.c6);
		color[6]=(FrameLayout)findViewById(R.id.c7);
		color[7]=(FrameLayout)findViewById(R.id.c8);
		color[8]=(FrameLayout)findViewById(R.id.c9);
		
		tick[0]=(ImageView)findViewById(R.id.t1);
		tick[1]=(ImageView)findViewById(R.id.t2);
		tick[2]=(ImageView)findViewById(R.id.t3);
		tick[3]=(ImageView)findViewById(R.id.t4);
		tick[4]=(ImageView)findViewById(R.id.t5);
		tick[5]=(ImageView)findViewById(R.id.t6);
		tick[6]=(ImageView)findViewById(R.id.t7);
		tick[7]=(ImageView)findViewById(R.id.t8);
		tick[8]=(ImageView)findViewById(R.id.t9);
		
		
		for(int i=0;i<9;i++){
			color[i].setOnClickListener(this);
		}
		establece_color(Config.COLOR);
		
	}
	
	/**
	 * Maps a color value of 1 to 9 onto tick index value-1, so 4 shows tick[3]. Any other value
	 * leaves every tick hidden, because the ticks are cleared first.
	 */
	private void establece_color(int ntick){
		limpia_ticks();
		switch (ntick){
		case 1: tick[0].setVisibility(View.VISIBLE);break;
		case 2: tick[1].setVisibility(View.VISIBLE);break;
		case 3: tick[2].setVisibility(View.VISIBLE);break;
		case 4: tick[3].setVisibility(View.VISIBLE);break;
		case 5: tick[4].setVisibility(View.VISIBLE);break;
		case 6: tick[5].setVisibility(View.VISIBLE);break;
		case 7: tick[6].setVisibility(View.VISIBLE);break;
		case 8: tick[7].setVisibility(View.VISIBLE);break;
		case 9: tick[8].setVisibility(View.VISIBLE);break;
		}
	}

	private void limpia_ticks() {
		for(int i=0;i<9;i++){
			tick[i].setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Loads the pulse animation anew on each call and plays it on the tapped view.
	 */
	private void efecto_pulsacion(View elbt) {
		pulsar = AnimationUtils.loadAnimation(this, R.anim.pulse);
		elbt.startAnimation(pulsar);
	}

	@Override
	public void onClick(View v) {
		// The pulse plays for every tapped view, the OK button included, before the switch decides
		// what the tap does.
		efecto_pulsacion(v);
		switch (v.getId()) {
		// Each color case clears all ticks first, so exactly one stays visible, then stores the
		// 1-based value in Config.COLOR. Config reads that value when it builds its own tick
		// state.
		case R.id.c1: limpia_ticks();tick[0].setVisibility(View.VISIBLE);Config.COLOR=1;break;
		case R.id.c2: limpia_ticks();tick[1].setVisibility(View.VISIBLE);Config.COLOR=2;break;
		case R.id.c3: limpia_ticks();tick[2].setVisibility(View.VISIBLE);Config.COLOR=3;break;
		case R.id.c4: limpia_ticks();tick[3].setVisibility(View.VISIBLE);Config.COLOR=4;break;
		case R.id.c5: limpia_ticks();tick[4].setVisibility(View.VISIBLE);Config.COLOR=5;break;
		case R.id.c6: limpia_ticks();tick[5].setVisibility(View.VISIBLE);Config.COLOR=6;break;
		case R.id.c7: limpia_ticks();tick[6].setVisibility(View.VISIBLE);Config.COLOR=7;break;
		case R.id.c8: limpia_ticks();tick[7].setVisibility(View.VISIBLE);Config.COLOR=8;break;
		case R.id.c9: limpia_ticks();tick[8].setVisibility(View.VISIBLE);Config.COLOR=9;break;
		// Closing needs no save step, since Config.COLOR was already updated when the color was
		// tapped.
		case R.id.bt_ok_color: finish();break;
		
		}
		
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
