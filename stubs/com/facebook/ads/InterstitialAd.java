// Stand-in for the ad service's SDK (com.facebook.ads), which cannot be reached: a full-screen ad
// whose every load answers "no fill" through the listener, so no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad
{
	private final String mPlacementId;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener mListener;
	private boolean mDestroyed;

	public InterstitialAd(Context context, String placementId)
	{
		mPlacementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener)
	{
		mListener = listener;
	}

	/** Answers on the main looper with onError(NO_FILL). */
	public void loadAd()
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (!mDestroyed && mListener != null)
				{
					mListener.onError(InterstitialAd.this, AdError.NO_FILL);
				}
			}
		});
	}

	public boolean isAdLoaded()
	{
		return false;
	}

	public boolean isAdInvalidated()
	{
		return mDestroyed;
	}

	/** Shows nothing: no ad is loaded. */
	public boolean show()
	{
		return false;
	}

	@Override
	public String getPlacementId()
	{
		return mPlacementId;
	}

	@Override
	public void destroy()
	{
		mDestroyed = true;
		mListener = null;
	}
}
