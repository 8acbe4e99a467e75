package com.belletra.jsbc.thridparty.report;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Payment statistics of the analytics SDK.
 */
public abstract class Pay
{
	private static final AtomicInteger sSeq = new AtomicInteger();

	/** An order id unique within the process: pay point, time in ms, sequence number. */
	public static String createOrderId(String payId)
	{
		return payId + "-" + System.currentTimeMillis() + "-" + sSeq.incrementAndGet();
	}

	public abstract void onPayRequest(String orderId, String item, int price, String currencyType, int gold,
			String payType);

	public abstract void onPaySuccess(String orderId);

	public abstract void onReward(int gold, String reason);
}
