// Stand-in for the ad service's SDK (com.facebook.ads): why an ad did not load.
package com.facebook.ads;

public class AdError
{
	public static final AdError NO_FILL = new AdError(1001, "No fill");

	private final int mCode;
	private final String mMessage;

	public AdError(int code, String message)
	{
		mCode = code;
		mMessage = message;
	}

	public int getErrorCode()
	{
		return mCode;
	}

	public String getErrorMessage()
	{
		return mMessage;
	}
}
