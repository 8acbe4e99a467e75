// Stand-in for the engine's report log (com.belletra.f3d, not published) over android.util.Log;
// switched by Report.setDebugMode.
package com.belletra.f3d.debug;

import android.util.Log;

public class ZLog
{
	private static boolean sEnabled = false;

	public static void enable()
	{
		sEnabled = true;
	}

	public static void disable()
	{
		sEnabled = false;
	}

	public static void d(String msg)
	{
		if (sEnabled)
		{
			Log.d("ZLog", msg);
		}
	}
}
