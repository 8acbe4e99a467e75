// Stand-in for the engine's configuration (com.belletra.f3d, not published).
package com.belletra.f3d.config;

public class Config3D
{
	/** Debug build: WLog.d writes only while this is true. */
	public static boolean debug = true;
}
