/*
 * Mission that does nothing when a mission begins. When a mission completes or fails, it calls
 * showAD and then showInterstitialAd, which posts the ads control's initialisation to the UI
 * thread of the activity that PayControl holds.
 */
package com.belletra.jsbc.thridparty.report.ads;

import com.belletra.jsbc.main.FacebookAdsControl;
import com.belletra.jsbc.thridparty.PayControl;
import com.belletra.jsbc.thridparty.report.Mission;

/**
 * 任务结束时展示广告
 */
public class AdsMission extends Mission {

	@Override
	public void onBegin(String missionId) {
	}

	@Override
	public void onCompleted(String missionId) {
		showAD();
		showInterstitialAd();
	}
	
	@Override
	public void onFailed(String missionId, String cause) {
		showAD();
		showInterstitialAd();
	}
	
	public void showAD(){
	}
	
	/**
	 * 展示广告
	 */
	public void showInterstitialAd() {
		Runnable runnable = new Runnable() {//初始化广告
			@Override
			public void run() {
				FacebookAdsControl.initFbAds(PayControl.getInstance().getAct());
			}
		};
		// The ads control is initialised on the activity's UI thread, not on the calling thread.
		// getAct must return a live activity here, because it is called both to post the runnable
		// and again inside it.
		PayControl.getInstance().getAct().runOnUiThread(runnable);
	}
}
