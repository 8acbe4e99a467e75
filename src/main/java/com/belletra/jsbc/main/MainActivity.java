package com.belletra.jsbc.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;

/**
 * Main screen with a Facebook interstitial. The static instance lets other code reach
 * showFBInterstitial.
 */
public class MainActivity extends MainActivityBase  {

    private String TAG = "FB";
    private AdView adView;//banner on bottom
    private InterstitialAd interstitialAd;//插页广告
    private RewardedVideoAd rewardedVideoAd;//有奖励的广告
    public RelativeLayout relativeLayout;
    public RelativeLayout.LayoutParams params;
    public static MainActivity instance;
    private static boolean isShowAD = false;

    //fb广告的秘钥

    private String fb_interstitial_ids = "YOUR_PLACEMENT_ID";//插页广告的秘钥
    private String fb_rewardedVideo_ids = "YOUR_PLACEMENT_ID";//奖励广告的秘钥
    private String fb_adView_ids = "YOUR_PLACEMENT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so it refers to the most recently created main screen until that one is destroyed.
        instance =this;
        // Loading starts right after the base setup, so an ad can be ready by the first show
        // request.
        interstitialAd = new InterstitialAd(this, fb_interstitial_ids);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "interstitial is displayed");
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, " error :"+adError.getErrorMessage());
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(TAG, "onAdLoaded: ads is loaded and ready to be displayed");

            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }


    //展示fb的插页广告
    public void showFBInterstitial(){
        // Posted to the UI thread, so callers on any thread may request the ad.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Check if interstitialAd has been loaded successfully
                if(interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    // No ad is ready, so a new load is requested and nothing is shown this time. A
                    // later call can show it.
                    Log.e(TAG, "interstitial is null or not ready");
                    interstitialAd.loadAd();
                    return;
                }
                // Check if ad is already expired or invalidated, and do not show ad if that is the case.
                if (interstitialAd.isAdInvalidated()) {
                    // An invalidated ad is never shown; it is reloaded instead.
                    Log.e(TAG, "interstitial is not invalidate");
                    interstitialAd.loadAd();
                    return;
                }
                // Show the ad
                interstitialAd.show();
            }
        });
    }

    public void showRewardedVideoAd(){
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onDestroy() {
        // The ad is released before the activity itself is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


}
