// Stand-in for the maker's f3d engine (not served): shared engine state.
package com.belletra.f3d.util;

import android.os.Handler;

public class WooUtils {
	/** The main thread's handler of the running game screen (set by that screen). */
	public static Handler mainThreadHandler;
}
