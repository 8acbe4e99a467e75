package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.billingstub.PlayBilling;

/**
 * Google Play purchases. The answer comes back through the screen's onActivityResult; only a paid
 * one grants the product, through Fee.onPaySuccess.
 */
public class GooglePlayControl
{
	public static final int REQUEST_PURCHASE = 10001;
	private static Activity mActivity;

	public static void initGooglePaySDK(Activity activity)
	{
		mActivity = activity;
	}

	public static void ProcessPurchase(String productId)
	{
		Log.e("Google_pay", "purchase: " + productId);
		PlayBilling.purchase(mActivity, productId, REQUEST_PURCHASE);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_PURCHASE || data == null)
		{
			return;
		}
		String productId = data.getStringExtra(PlayBilling.PRODUCT_ID);
		if (resultCode == Activity.RESULT_OK
				&& data.getIntExtra(PlayBilling.RESPONSE_CODE, PlayBilling.RESULT_USER_CANCELED) == PlayBilling.RESULT_OK)
		{
			// the purchase answer carries no price
			Fee.getSingleton().onPaySuccess(data.getStringExtra(PlayBilling.ORDER_ID), productId, 0);
		}
		else
		{
			Log.e("Google_pay", "not paid: " + productId);
		}
	}
}
