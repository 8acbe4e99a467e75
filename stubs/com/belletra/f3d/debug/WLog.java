// Stand-in for the engine's log (com.belletra.f3d, not published) over android.util.Log.
package com.belletra.f3d.debug;

import android.util.Log;

import com.belletra.f3d.config.Config3D;

public class WLog
{
	private static final String TAG = "WLog";

	/** Debug message, written only while Config3D.debug is on. */
	public static void d(String msg)
	{
		if (Config3D.debug)
		{
			Log.d(TAG, msg);
		}
	}

	/** Message that is always written. */
	public static void d2(String msg)
	{
		Log.i(TAG, msg);
	}

	public static void e(String msg)
	{
		Log.e(TAG, msg);
	}
}
