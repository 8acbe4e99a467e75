// Stand-in for the ad service's SDK (com.facebook.ads): a rewarded video ad; none is ever loaded.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad
{
	private final String mPlacementId;

	public RewardedVideoAd(Context context, String placementId)
	{
		mPlacementId = placementId;
	}

	@Override
	public String getPlacementId()
	{
		return mPlacementId;
	}

	@Override
	public void destroy()
	{
	}
}
