package com.belletra.jsbc.config;

import android.content.Context;

import com.belletra.f3d.config.Config3D;
import com.belletra.jsbc.thridparty.report.Report;

/**
 * Settings applied once at start, after the engine's configuration is known.
 */
public final class ExtConfig
{
	public static void init(Context context)
	{
		// report logging follows the engine's debug switch
		Report.setDebugMode(Config3D.debug);
	}
}
