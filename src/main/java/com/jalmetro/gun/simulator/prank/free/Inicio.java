/*
 * Runs the start screen. onCreate connects Tapjoy, then starts LoadInterstitial, which shows a
 * modal progress dialog on the UI thread and waits up to about five seconds in the background
 * before dismissing it. It also hands the banner slot to ATappx and sends a broadcast to
 * ReceiverBootCompleted on the first launch only. Tapping the start image pulses it, opens Elige
 * and closes this screen. Back shows an ATappx interstitial and an exit confirmation instead of
 * closing, and Google Analytics is started and stopped with the activity.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.tapjoy.TapjoyConnect;

public class Inicio extends Activity implements View.OnClickListener{	
	
	private ImageView bt_start;	
	private Animation pulsar;
	SharedPreferences preferencias;
	
	LinearLayout banner;
	
	ProgressDialog pDialog;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.inicio);
		
		bt_start = (ImageView) findViewById(R.id.bt_start);
		bt_start.setOnClickListener(this);	
	
		
		// CONEXION TAPP
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
				"YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY");
		// execute() runs onPreExecute synchronously on this thread, so pDialog exists before
		// onPostExecute later dismisses it.
		new LoadInterstitial().execute();
		// FIN CONEXION
		
		// ANUNCIO SUPERIOR
		banner = (LinearLayout) findViewById(R.id.hueco_banner);
		ATappx.getInstance(this).banner(banner);
		// FIN ANUNCIO SUPERIOR
		
		
		lanza_broadcast();
		
	}

		@Override
		public void onClick(View v) {
		
			efecto_pulsacion(v);
			
			lanza_elige();			
		}
	

		private void lanza_elige() {
			
			Intent i = new Intent(getApplicationContext(),Elige.class);
			startActivity(i);
			
			// Finishing removes this screen from the back stack, so back from Elige does not
			// return here.
			finish();		
		}

		private void efecto_pulsacion(View v) {
			
			pulsar = AnimationUtils.loadAnimation(this, R.anim.pulse);
			
		    v.startAnimation(pulsar);		
		}
		
		// ANUNCIO
		
		public class LoadInterstitial extends AsyncTask<Void, Void, Void>{
			/**
			 * Returns true only when there is an active network that is both available and
			 * connected; a null result from getActiveNetworkInfo, meaning no network, gives false.
			 */
			private boolean isInternetAllowed(Activity context)
		    {

		        ConnectivityManager cm = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		        NetworkInfo ni = cm.getActiveNetworkInfo();
		        if (ni != null && ni.isAvailable() && ni.isConnected()) {
		                return true;
		        }
		        else {
		                return false;
		        }
		    }


			@Override
			protected void onPostExecute(Void result) {

				// Runs on the UI thread once doInBackground returns, so the screen stays blocked
				// for up to about five seconds.
				pDialog.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				ATappx.getInstance(Inicio.this, 0);
				pDialog = new ProgressDialog(Inicio.this);
		        pDialog.setIndeterminate(true);          
		        pDialog.setMessage("Loading...");
		        // Back cannot close the dialog, so the user waits until the background step ends.
		        pDialog.setCancelable(false);
		        pDialog.show();

				super.onPreExecute();
			}
			
			@Override
			protected Void doInBackground(Void... params) {

				if(isInternetAllowed(Inicio.this)){
					// With a connection, this loops until isLoadedTap returns true or 5 seconds
					// pass, and the dialog stays up until then.
					long limite = System.currentTimeMillis() + 5000;
					while (true) {

						if (ATappx.getInstance(Inicio.this).isLoadedTap() || System.currentTimeMillis() > limite) {
							break;
						}
					}
				}else{
					
				
			            // Without a connection the task sleeps a fixed five seconds, so the dialog
			            // stays up about as long as the connected case's upper limit.
			            try {
			                 Thread.sleep(5000);
			            } catch (InterruptedException e) {
			                e.printStackTrace();
			            }
			        
		}
			return null;	
		}
		
}

		// FIN ANUNCIO
		
		public void lanza_broadcast(){
	    
	 	    preferencias= PreferenceManager.getDefaultSharedPreferences(this);
	     	 
	     	// A missing key defaults to true, so a fresh install counts as the first run; the flag
	     	// is committed false before the broadcast, so later launches skip it.
	     	if (preferencias.getBoolean("primeraVezBroad", true)) {
	     		 //ejecutar 1era vez
	     		  preferencias.edit().putBoolean("primeraVezBroad", false).commit();
	     	
	     		  
	     		  // The explicit intent delivers straight to ReceiverBootCompleted rather than
	     		  // waiting for a real boot event.
	     		  sendBroadcast(new Intent(this,ReceiverBootCompleted.class));
	     		  
	     		  
	     	
	     	 }
	 	
	    }
		
		// desactivamos el backButton de nuestro dispositivo para evitar volver atrás
		
		@Override
		public void onBackPressed() {
			
			// super.onBackPressed is not called, so back alone never closes the activity; only the
			// dialog's Yes button does.
			ATappx.getInstance(this, 1).showInterstitial();
			DialogoSalida();
			
		}
		
		public void DialogoSalida() {
			String descripcion = "Do you want to Exit?";
			String botonSi = "Yes";
			String botonNo = "No";
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			
			// With cancel disabled, back or an outside tap cannot dismiss the dialog, so the user
			// must pick a button.
			builder.setCancelable(false);
			builder.setMessage(descripcion);

			builder.setPositiveButton(botonSi,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							
							finish();
										}
					});

			builder.setNegativeButton(botonNo,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.show();
		}
		
		// GOOGLE ANALYTICS
		@Override
		protected void onStart() {
			
	        super.onStart();

	        
	        // Paired with activityStop in onStop, so analytics sees each visible period of this
	        // screen.
	        EasyTracker.getInstance(this).activityStart(this);
	        
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	        
	        

	        EasyTracker.getInstance(this).activityStop(this);
	    }
	
	
}
