// Stand-in for the ad service's SDK (com.facebook.ads): a banner view; it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad
{
	private final String mPlacementId;

	public AdView(Context context, String placementId)
	{
		super(context);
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
		removeAllViews();
	}
}
