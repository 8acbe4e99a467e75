/*
 * Logs page resume and pause with the context's class name instead of sending page statistics.
 */
package com.belletra.jsbc.thridparty.report.none;

import android.content.Context;

import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.thridparty.report.Base;

/**
 * No analytics SDK: the call is only logged.
 */
public class Base_None extends Base
{
	@Override
	public void onResume(Context context)
	{
		// A null context throws here.
		ZLog.d("onResume: " + context.getClass().getSimpleName());
	}

	@Override
	public void onPause(Context context)
	{
		ZLog.d("onPause: " + context.getClass().getSimpleName());
	}
}
