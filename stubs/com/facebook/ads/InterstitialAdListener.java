// Stand-in for the ad service's SDK (com.facebook.ads): callbacks of a full-screen ad.
package com.facebook.ads;

public interface InterstitialAdListener
{
	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);

	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);
}
