// Stand-in for the Tappx interstitial SDK: with no ad server here, every interstitial fails to load.
package com.tappx;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class TAPPXAdInterstitial {

	public static PublisherInterstitialAd Configure(Activity activity, String key, AdListener listener) {
		PublisherInterstitialAd ad = new PublisherInterstitialAd();
		listener.onAdFailedToLoad(3); // no fill
		return ad;
	}

	/** Nothing loaded, so nothing shows. */
	public static void Show(PublisherInterstitialAd ad) {
	}
}
