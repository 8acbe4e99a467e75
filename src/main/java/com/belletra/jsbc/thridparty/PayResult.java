package com.belletra.jsbc.thridparty;

import android.content.Context;

import com.belletra.f3d.debug.WLog;

/**
 * Answer of a payment. Fail codes: 2 not paid, 4 cancelled, 7 not enough gold, 9 unknown item.
 */
public abstract class PayResult
{
	public abstract void paySuccess(boolean needClearDialog);

	public void payFail(Context context, int resultCode)
	{
		WLog.d("pay fail, code: " + resultCode);
	}
}
