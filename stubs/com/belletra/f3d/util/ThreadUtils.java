// Stand-in for the maker's f3d engine (not served): thread helpers.
package com.belletra.f3d.util;

public class ThreadUtils {
	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
