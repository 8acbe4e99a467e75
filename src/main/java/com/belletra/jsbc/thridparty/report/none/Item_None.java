package com.belletra.jsbc.thridparty.report.none;

import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.thridparty.report.Item;

/**
 * No analytics SDK: the call is only logged.
 */
public class Item_None extends Item
{
	@Override
	public void onPurchaseItem(String item, int num, double price)
	{
		ZLog.d("purchase item: " + item + " x" + num + " price " + price);
	}
}
