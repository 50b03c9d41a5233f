/*
 * An Activity shown as a no-title dialog that asks the user to rate the app. The question and
 * button labels come from string resources, and the question uses the bundled roboto font. "Rate"
 * opens the store listing and closes the dialog, while "No" just closes it. Touches outside the
 * window (on API 11 and up) and key presses do not dismiss it.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class StarsDialogo extends Activity implements OnClickListener {
	
	private Button rate, no;
	private TextView contenidoView;
	private String contenido = "", botonRate = "", botonNo;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setFinishOnTouchOutside exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.starsdialogo);
         
        contenido = getResources().getString(R.string.pregunta);
		botonRate = getResources().getString(R.string.rate);
		botonNo = getResources().getString(R.string.no);
        
		contenidoView = (TextView)findViewById(R.id.contenido);
		// The font is loaded from assets afresh on every onCreate.
		Typeface fuente = Typeface.createFromAsset(getAssets(),"roboto.ttf");
		contenidoView.setTypeface(fuente);
        
		rate = (Button)findViewById(R.id.btn_rate);
		no = (Button)findViewById(R.id.btn_no);
		
		contenidoView.setText(contenido);
		rate.setText(botonRate);
		no.setText(botonNo);
		
		rate.setOnClickListener(this);
		no.setOnClickListener(this);

	}
	
	// Swallows key presses, including back, so the dialog can only be closed with its buttons
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    return false;
	}
		

	@Override
	public void onClick(View v) {
		 // Clicks from any other view id are ignored.
		 switch (v.getId()){
         
         case R.id.btn_rate: lanza_rate(); break;
         case R.id.btn_no: finish(); break;
         
		 }
      }

		public void lanza_rate(){
			// Opens this package's store listing through the market: scheme, if an app handles
			// it, then closes the dialog.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jalmetro.gun.simulator.prank.free"));
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			// Runs whether or not a store app was found, since the exception is caught above.
			finish(); 
		}
}
