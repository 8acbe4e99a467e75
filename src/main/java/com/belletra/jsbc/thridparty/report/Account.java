package com.belletra.jsbc.thridparty.report;

import android.content.Context;

/**
 * The player's account in the analytics SDK.
 */
public abstract class Account
{
	public abstract void register(Context context);

	public abstract void setLv(int lv);
}
