package com.belletra.jsbc.thridparty.report;

/**
 * Real-money purchase statistics of the analytics SDK.
 */
public abstract class Purchase
{
	public abstract void onRealPurchaseByCash(String payPoint, String orderId, String type, String currencyType,
			String sdk, int price, double rel);
}
