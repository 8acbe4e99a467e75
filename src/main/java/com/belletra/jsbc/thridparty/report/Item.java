package com.belletra.jsbc.thridparty.report;

/**
 * Item statistics of the analytics SDK.
 */
public abstract class Item
{
	public abstract void onPurchaseItem(String item, int num, double price);
}
