// Stand-in for the StartApp SDK's interstitial: with no ad server here, every load fails.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {

	public StartAppAd(Context context) {
	}

	public void loadAd(AdEventListener listener) {
		listener.onFailedToReceiveAd(this);
	}

	/** Nothing loaded, so nothing shows. */
	public void showAd() {
	}
}
