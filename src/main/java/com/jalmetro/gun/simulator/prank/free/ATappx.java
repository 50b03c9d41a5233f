/*
 * Keeps one shared ad helper for the app's screens: a StartApp banner placed into a given layout,
 * and a Tappx interstitial that is configured when the helper is built and again after each show.
 * If the Tappx interstitial fails to load, a StartApp interstitial is loaded instead and shows
 * itself on arrival only when the last code passed to getInstance was non-zero. The stored context
 * is cast to Activity in several places, so callers must pass an Activity.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.tappx.TAPPXAdInterstitial;

public class ATappx {

	private static ATappx instance;
	private Context m_Context;
	private PublisherInterstitialAd mTappxAd;
	private volatile boolean isLoadedTap;
	private static final String TAPPX_KEY = "YOUR_TAPPX_AD_UNIT_ID";
	private Activity mActivity;
	static  final String DEVELP_ID="YOUR_STARTAPP_DEVELOPER_ID";
	static  final String APP_ID="YOUR_STARTAPP_APP_ID";
	/**
	 * Set by getInstance(Context,int) and left unchanged by the one-argument overload; any
	 * non-zero value lets the fallback ad show itself as soon as it is received.
	 */
	static int codigoInters=0;

	
	/**
	 * Each call replaces the stored context with the caller's, so the helper works against the
	 * activity that called it most recently.
	 */
	public static ATappx getInstance(Context context,int codigo) {

		if (instance == null) {
			instance = new ATappx(context);
		} else {
			instance.m_Context = context;
		}
		
		codigoInters=codigo;
		
		return instance;
	}
	
	public static ATappx getInstance(Context context) {

		if (instance == null) {
			instance = new ATappx(context);
		} else {
			instance.m_Context = context;
		}
		
		
		
		return instance;
	}
	
	
	private ATappx (Context context){
		m_Context=context;
		generateInterstitial();
	}

	public void banner(LinearLayout hueco){
		mActivity=(Activity)m_Context;
		StartAppSDK.init(mActivity, DEVELP_ID, APP_ID,false);
		Banner bBanner = new Banner(mActivity);
		hueco.addView(bBanner);

	}
		
	/**
	 * The ready flag is cleared before configuring, so showInterstitial does nothing until one of
	 * the listener callbacks sets it again.
	 */
	private void generateInterstitial(){
        isLoadedTap = false;
        
    	 mTappxAd = TAPPXAdInterstitial.Configure((Activity)m_Context, TAPPX_KEY, new AdListener() {
             @Override
             public void onAdClosed() {
            	 
             }
             @Override
             public void onAdLoaded() {
                 isLoadedTap = true;

             }

             @Override
             public void onAdFailedToLoad(int errorCode) {
            	
            	 // Fall back to a StartApp interstitial
            	 final StartAppAd startAppAdSec = new StartAppAd((Activity) m_Context);
            	 mActivity=(Activity)m_Context;
        		 StartAppSDK.init(mActivity, DEVELP_ID, APP_ID,false);
        		 
        		 
 	 		     AdEventListener adListener= new AdEventListener() {
 	 		         @Override
 	 		         public void onReceiveAd(Ad ad) {
 	 		        	 if(codigoInters!=0){
 	 		        		startAppAdSec.showAd();
 	 		        	 }
 	 		        	 
 	 		        	// The flag is set when the fallback ad is received and also when it fails,
 	 		        	// so the next showInterstitial call goes ahead either way.
 	 		        	isLoadedTap=true;
 	 		         }
 	 		 
 	 		         @Override
 	 		         public void onFailedToReceiveAd(Ad ad) {
 	 		        	 isLoadedTap=true;
 	 		           
 	 		         }
 	 		     };
 	 		    startAppAdSec.loadAd(adListener);
 	 		    
        		 
             }
         });
	}
	
	
	public boolean isLoadedTap(){
		return isLoadedTap;
	}
	
	/**
	 * Shows only when the flag is set, then configures a fresh interstitial, which clears the flag
	 * again until the next load finishes.
	 */
	public void showInterstitial() {
        if (isLoadedTap())  {
            TAPPXAdInterstitial.Show(mTappxAd);
            generateInterstitial();
        }
    }
	
	
}
