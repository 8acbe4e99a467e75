// Stand-in for the engine's debug helpers (com.belletra.f3d, not published).
package com.belletra.f3d.debug;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class Debug
{
	private static final Map<String, Long> sStarts = new HashMap<String, Long>();

	public static void assertNotNull(Object o)
	{
		if (o == null)
		{
			throw new AssertionError("object is null");
		}
	}

	public static void startProfiling(String tag)
	{
		sStarts.put(tag, SystemClock.elapsedRealtime());
	}

	/** Logs the milliseconds since startProfiling(tag). */
	public static void endProfiling(String tag)
	{
		Long start = sStarts.remove(tag);
		if (start != null)
		{
			WLog.d(tag + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
