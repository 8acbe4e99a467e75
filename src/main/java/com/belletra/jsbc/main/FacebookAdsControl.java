/*
 * Static ad entry points whose bodies are all empty, so each call returns at once with no effect.
 */
package com.belletra.jsbc.main;

import android.app.Activity;

public class FacebookAdsControl {
    public static void initFbAds(Activity activity){
    }

    public static void createFBbannerAd(){
    }

    public static void showFBInterstitial() {
    }

    public static void showRewardedVideoAd(){}

    public static void onDestroy(){}
}
