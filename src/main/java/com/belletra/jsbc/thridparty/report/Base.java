package com.belletra.jsbc.thridparty.report;

import android.content.Context;

/**
 * Page statistics of the analytics SDK.
 */
public abstract class Base
{
	public abstract void onResume(Context context);

	public abstract void onPause(Context context);
}
