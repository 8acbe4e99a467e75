package com.belletra.jsbc.main;

import android.content.Context;

import com.belletra.f3d.debug.ExceptionHandler;
import com.belletra.jsbc.view2d.init2d.Init;

/**
 * Before a crash ends the process, the player's data is saved.
 */
public class UncaughtExceptionCallBack implements ExceptionHandler.CallBack
{
	@Override
	public void onCrash(Context context, Throwable ex)
	{
		Init.save(context);
	}
}
