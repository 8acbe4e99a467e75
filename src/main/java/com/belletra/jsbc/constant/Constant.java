package com.belletra.jsbc.constant;

import android.content.Context;

/**
 * Values of the device, read once at start. None is read by the app's code yet.
 */
public final class Constant
{
	public static void init(Context context)
	{
	}
}
