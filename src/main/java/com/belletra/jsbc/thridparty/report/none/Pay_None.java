/*
 * Logs each payment report (request, success, reward) as one line instead of sending it to an
 * analytics SDK.
 */
package com.belletra.jsbc.thridparty.report.none;

import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.thridparty.report.Pay;

/**
 * No analytics SDK: the call is only logged.
 */
public class Pay_None extends Pay
{
	@Override
	public void onPayRequest(String orderId, String item, int price, String currencyType, int gold,
			String payType)
	{
		// Values follow the parameter order; only gold carries a label, so the others are read by
		// position.
		ZLog.d("pay request: " + orderId + " " + item + " " + price + " " + currencyType + " gold " + gold + " "
				+ payType);
	}

	@Override
	public void onPaySuccess(String orderId)
	{
		ZLog.d("pay success: " + orderId);
	}

	@Override
	public void onReward(int gold, String reason)
	{
		ZLog.d("reward gold: " + gold + " " + reason);
	}
}
