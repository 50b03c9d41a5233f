// Stand-in for the ads SDK's AdListener: the callbacks an interstitial reports to.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
