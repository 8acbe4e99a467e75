/*
 * Logs each cash purchase report as one line instead of sending it.
 */
package com.belletra.jsbc.thridparty.report.none;

import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.thridparty.report.Purchase;

/**
 * No analytics SDK: the call is only logged.
 */
public class Purchase_None extends Purchase
{
	@Override
	public void onRealPurchaseByCash(String payPoint, String orderId, String type, String currencyType,
			String sdk, int price, double rel)
	{
		// Price is logged before currencyType and sdk, not in parameter order, so fields are read
		// by position.
		ZLog.d("cash purchase: " + payPoint + " " + orderId + " " + type + " " + price + " " + currencyType + " "
				+ sdk + " " + rel);
	}
}
