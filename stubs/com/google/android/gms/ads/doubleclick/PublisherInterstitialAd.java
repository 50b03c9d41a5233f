// Stand-in for the ads SDK's PublisherInterstitialAd: an interstitial that no ad server has filled.
package com.google.android.gms.ads.doubleclick;

public class PublisherInterstitialAd {
}
