package com.belletra.jsbc.constant;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Values of the device, read once at start.
 */
public final class Constant
{
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static float DENSITY;

	public static void init(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		DENSITY = dm.density;
	}
}
