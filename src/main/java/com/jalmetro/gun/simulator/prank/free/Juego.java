/*
 * Plays one level of a memory game. onCreate covers four panels with question marks, picks four
 * distinct numbers from 0 to 10, and inicia_secuencia shows them one at a time on the top image
 * through chained Handler delays. It then lays matching images onto the panels in shuffled
 * positions and enables taps. Each tap compares the panel's tag with the next number in order. A
 * wrong tap leads to GameOver after 500 ms, and four right ones relaunch Juego for the next level.
 * The static NIVEL, VELOCIDAD and MARCADOR carry the level and score across these relaunches.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Juego extends Activity implements View.OnClickListener{
	
	/**
	 * The four numbers in the order shown; each is in 0..10 and none repeats.
	 */
	private int[] num_seq;
	private FrameLayout[] hueco;
	private LinearLayout[] tick;
	private int actual;
	private int vel;
	
	/**
	 * Static so the level survives relaunching this activity within the same process; it rises by
	 * one per cleared level.
	 */
	public static int NIVEL = 1;
	/**
	 * Divides every sequence delay: 1000 ms at level 1, 500 at level 2, 333 at level 3 by integer
	 * division.
	 */
	public static int VELOCIDAD = 1;
	public static int MARCADOR = 0;
	/**
	 * Count of taps this level, used as a 1-based index into num_seq.
	 */
	private int pulsacion = 0;
	private int aciertos = 0;
	
	private ImageView ima_arriba;
	private ImageView texto_great;
	
	private Animation pulsar;
	
	/**
	 * Starts as an empty player so reproduce_sonido can always release the previous one before
	 * creating a new one.
	 */
	private MediaPlayer sonido = new MediaPlayer();
	/**
	 * Set by a wrong answer before onClick checks it, so that tap gets no tick or sound.
	 */
	private boolean termina = false;
	
	LinearLayout banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.juego);		
		
		hueco = new FrameLayout[4];
		tick = new LinearLayout[4];
		num_seq = new int[4];
		
		ima_arriba = (ImageView) findViewById(R.id.ima_arriba);
		texto_great = (ImageView) findViewById(R.id.texto_great);
		
		hueco[0] = (FrameLayout) findViewById(R.id.hueco1);
		hueco[1] = (FrameLayout) findViewById(R.id.hueco2);
		hueco[2] = (FrameLayout) findViewById(R.id.hueco3);
		hueco[3] = (FrameLayout) findViewById(R.id.hueco4);
		
		
		tick[0] = (LinearLayout) findViewById(R.id.ll_tick1);
		tick[1] = (LinearLayout) findViewById(R.id.ll_tick2);
		tick[2] = (LinearLayout) findViewById(R.id.ll_tick3);
		tick[3] = (LinearLayout) findViewById(R.id.ll_tick4);
			
		
		// ANUNCIO SUPERIOR
				banner = (LinearLayout) findViewById(R.id.hueco_banner);
				ATappx.getInstance(this).banner(banner);
				// FIN ANUNCIO SUPERIOR
		
		for(int i = 0;i < hueco.length; i++){
			hueco[i].setOnClickListener(this);
		}
		
		
		texto_great.setVisibility(View.INVISIBLE);
		
		// inicia_paneles must run before inicia_secuencia, since inicia_panel later removes child
		// 1 of each panel and adds the numbered image.
		oculta_ticks(4);
		
		inicia_paneles(4);
		
		inicia_secuencia(4);
			
		
		
	}	
	
	/**
	 * Chains six posts of vel/VELOCIDAD each: a blank lead-in, four that show num_seq[0..3], then
	 * one that enables the panels. At level 1 the numbers appear at 1000-ms steps from 2000 to
	 * 5000 ms, and taps open at 6000 ms.
	 */
	private void inicia_secuencia(final int num) {
		
		for(int i = 0;i < num;i++){
			// Panels stay unclickable while the sequence plays, so no tap can be checked before
			// the numbers are placed.
			hueco[i].setClickable(false);
		}
		
		obtiene_numeracion(num);
		
		// Reset to 1000 every round; only VELOCIDAD changes the pace.
		vel = 1000;		
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		public void run() {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
				public void run() {
						
					actual = num_seq[0];
					cambia_secuencia(actual);
						
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
					public void run() {
							
						actual = num_seq[1];
						cambia_secuencia(actual);
							
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
						public void run() {
								
							actual = num_seq[2];
							cambia_secuencia(actual);
								
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
							public void run() {
									
								actual = num_seq[3];
								cambia_secuencia(actual);
									
								Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
									public void run() {
										
										ima_arriba.setImageResource(R.drawable.pregunta);
										
										for(int i = 0;i < num;i++){
											hueco[i].setClickable(true);
										}
										
										inicia_panel(4);
										
									}
									}, vel/VELOCIDAD);
								
							}
							}, vel/VELOCIDAD);
						
						}
						}, vel/VELOCIDAD);
					
					}
					}, vel/VELOCIDAD);
				
					}
					}, vel/VELOCIDAD);
				
				}
				}, vel/VELOCIDAD);			
			
	}
	
	// COLOCA NUMEROS EN LOS PANELES
	
	private void inicia_panel(int num){
		
		// Builds a random permutation of 0..3, so sequence position i is placed on panel aux[i].
		// For example, aux {2,0,3,1} puts the first number on the third panel.
		int[] aux = new int[4];
		
		List<Integer> lista = new ArrayList<Integer>();
		
		for (int i = 0; i < 4; i++){        		             
            lista.add(i);
         }
		
		Collections.shuffle(lista); 
		
		for (int i = 0; i < 4 ;i++){        		             
            aux[i] = lista.get(i);
         }
		
		ImageView iv;
		
		for(int i= 0;i<num;i++){
			
			iv = new ImageView(getApplicationContext());
			
			// Uses the same 0..10 to seq_1..seq_11 mapping as cambia_secuencia, so each panel
			// image matches what was shown on top.
			switch (num_seq[i]) {
			case 0:
				iv.setImageResource(R.drawable.seq_1); 
				break;
			case 1:
				iv.setImageResource(R.drawable.seq_2);
				break;
			case 2:
				iv.setImageResource(R.drawable.seq_3);
				break;
			case 3:
				iv.setImageResource(R.drawable.seq_4);
				break;
			case 4:
				iv.setImageResource(R.drawable.seq_5);
				break;
			case 5:
				iv.setImageResource(R.drawable.seq_6);
				break;
			case 6:
				iv.setImageResource(R.drawable.seq_7);
				break;
			case 7:
				iv.setImageResource(R.drawable.seq_8);
				break;
			case 8:
				iv.setImageResource(R.drawable.seq_9);
				break;
			case 9:
				iv.setImageResource(R.drawable.seq_10);
				break;
			case 10:
				iv.setImageResource(R.drawable.seq_11);
				break;
			}
			
			// The tag holds the number itself; onClick reads it back through its string form.
			hueco[aux[i]].setTag(num_seq[i]);
			hueco[aux[i]].removeViewAt(1);		
			hueco[aux[i]].addView(iv);
			
		}	
		
	}
	
	// CARGA SONIDO
	
	private void reproduce_sonido() {
		// Frees the previous player before each correct tap's sound, so only one player holds
		// resources at a time.
		sonido.release();
		try {
			sonido = MediaPlayer.create(this, R.raw.ok);
			sonido.prepare();

		} catch (Exception e) {
			e.printStackTrace();
		}
		sonido.start();
	}
	
	// CAMBIA IMAGEN DE LA SECUENCIA
	
	private void cambia_secuencia(int num_nuevo) {
		
		// Values outside 0..10 fall through and leave the top image unchanged.
		switch (num_nuevo) {
		
		case 0:
			ima_arriba.setImageResource(R.drawable.seq_1);
			break;
		case 1:
			ima_arriba.setImageResource(R.drawable.seq_2);
			break;
		case 2:
			ima_arriba.setImageResource(R.drawable.seq_3);
			break;
		case 3:
			ima_arriba.setImageResource(R.drawable.seq_4);
			break;
		case 4:
			ima_arriba.setImageResource(R.drawable.seq_5);
			break;
		case 5:
			ima_arriba.setImageResource(R.drawable.seq_6);
			break;
		case 6:
			ima_arriba.setImageResource(R.drawable.seq_7);
			break;
		case 7:
			ima_arriba.setImageResource(R.drawable.seq_8);
			break;
		case 8:
			ima_arriba.setImageResource(R.drawable.seq_9);
			break;
		case 9:
			ima_arriba.setImageResource(R.drawable.seq_10);
			break;
		case 10:
			ima_arriba.setImageResource(R.drawable.seq_11);
			break;
		}
		
	}
	
	
	
	// MEZCLA Y RECOGE LOS NUMEROS DE LA SECUENCIA
	
	private void obtiene_numeracion(int num) {
		
		// Shuffling 0..10 and taking the first num entries gives distinct values; num must not
		// exceed 4, the length of num_seq.
		List<Integer> lista = new ArrayList<Integer>();
		
		for (int i = 0; i < 11; i++){        		             
            lista.add(i);
         }
		
		Collections.shuffle(lista); 
		 
		for (int i = 0; i < num ;i++){        		             
            num_seq[i] = lista.get(i);
         }		     
	
	}
	
	private void inicia_paneles(int num){
		
		ImageView iv;
		
		for(int i= 0;i<num;i++){
			
			iv = new ImageView(getApplicationContext());
			iv.setImageResource(R.drawable.interrogacion);
			hueco[i].addView(iv);
		}
		
	}
	
	private void oculta_ticks(int num){
		
		for(int i = 0;i < num;i++){
			tick[i].setVisibility(View.INVISIBLE);
		}
		
	}
	
	private void comprueba_numero(int numero,int pulsado){
		int aux;
		
		// Tap n must match num_seq[n-1]. With num_seq {7,2,9,0}, the first tap must hit the panel
		// tagged 7. Because values are distinct and panels stay clickable after a correct tap,
		// tapping the same panel twice counts as wrong.
		aux = num_seq[pulsado - 1];
		
		if(numero != aux){
			termina = true;
			
				for(int k = 0;k < 4;k++){
					hueco[k].setClickable(false);
				}
			
			
			Handler handler = new Handler();
			// The 500 ms delay gives the wrong tap time to register before the screen changes to
			// GameOver.
			handler.postDelayed(new Runnable() {
			public void run() {				
				termina_juego();					
			}
			}, 500);			
		
		}else{
			aciertos++;
			if(aciertos == 4){
				// no more presses until the level restarts
				for(int k = 0;k < 4;k++){
					hueco[k].setClickable(false);
				}
				texto_great.setVisibility(View.VISIBLE);
				efecto_pulsacion(texto_great);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
					public void run() {
						// The statics are raised before relaunching, so the new instance reads the
						// next level and speed, while its own fields such as pulsacion and
						// aciertos start from zero.
						NIVEL++;
						VELOCIDAD++;
						finish();
						reinicia_juego();					
					}
					}, 500);
				
			}
			
		}
	}

	private void reinicia_juego() {
		
		Intent i = new Intent(getApplicationContext(), Juego.class);
		
		overridePendingTransition(0, 0);
		
		startActivity(i);
		finish();		
		
	}
	
	private void termina_juego() {
		
		Intent i = new Intent(getApplicationContext(), GameOver.class);
		
		// Score is 15 per cleared level: failing on level 1 gives 0, and failing on level 3 gives
		// 30. NIVEL and VELOCIDAD are then reset for the next game.
		MARCADOR = NIVEL*15 - 15;
		NIVEL = 1;
		VELOCIDAD = 1;
		
		
		startActivity(i);
		finish();		
		
	}
	
	@Override
	public void onClick(View v) {
		
		int aux;
		
		switch (v.getId()) {
		case R.id.hueco1:			
			pulsacion++;
			aux = Integer.parseInt(v.getTag() + "");
			comprueba_numero(aux, pulsacion);
			if(!termina){
				efecto_pulsacion(v);
				tick[0].setVisibility(View.VISIBLE);
				// Raises the tick above the numbered image that was added to the frame.
				tick[0].bringToFront();
				reproduce_sonido();
			}
			break;
		case R.id.hueco2:
			
			pulsacion++;
			aux = Integer.parseInt(v.getTag() + "");
			comprueba_numero(aux, pulsacion);
			if(!termina){
				efecto_pulsacion(v);
				tick[1].setVisibility(View.VISIBLE);
				tick[1].bringToFront();
				reproduce_sonido();
			}			
			
			break;
		case R.id.hueco3:
			
			pulsacion++;
			aux = Integer.parseInt(v.getTag() + "");
			comprueba_numero(aux, pulsacion);
			if(!termina){
				efecto_pulsacion(v);
				tick[2].setVisibility(View.VISIBLE);
				tick[2].bringToFront();
				reproduce_sonido();
			}
			
			break;
		case R.id.hueco4:
			
			pulsacion++;
			aux = Integer.parseInt(v.getTag() + "");
			comprueba_numero(aux, pulsacion);
			if(!termina){
				efecto_pulsacion(v);
				tick[3].setVisibility(View.VISIBLE);
				tick[3].bringToFront();
				reproduce_sonido();
			}
			break;

		}		
		
	}
	
	private void efecto_pulsacion(View v) {
		
		pulsar = AnimationUtils.loadAnimation(this, R.anim.pulse);
		
	    v.startAnimation(pulsar);
		
	}
	
	@Override
	public void onBackPressed() {
		

 	     // The statics are reset here too, so leaving mid-game and starting again begins at level
 	     // 1 and normal speed.
 	     super.onBackPressed();
 	     
 	  	 Intent i = new Intent(getApplicationContext(), InfoGame.class);
 	     
 		 NIVEL = 1;
 		 VELOCIDAD = 1;
 		
 		
 		 startActivity(i);

 		finish();
 		 
      
	}		

}
