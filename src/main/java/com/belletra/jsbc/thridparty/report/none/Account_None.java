package com.belletra.jsbc.thridparty.report.none;

import android.content.Context;

import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.thridparty.report.Account;

/**
 * No analytics SDK: the call is only logged.
 */
public class Account_None extends Account
{
	@Override
	public void register(Context context)
	{
		ZLog.d("account register");
	}

	@Override
	public void setLv(int lv)
	{
		ZLog.d("account lv: " + lv);
	}
}
