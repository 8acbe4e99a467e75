package com.belletra.jsbc.thridparty;

import android.app.Activity;

import com.yeekoo.pay.PayListen;
import com.yeekoo.sdk.YeekooSdk;

/**
 * The payment SDK, bound to the screen in front.
 */
public class PayControl
{
	private static PayControl mInstance;
	private Activity mAct;

	public static PayControl getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new PayControl();
		}
		return mInstance;
	}

	public void init(Activity act)
	{
		mAct = act;
	}

	public void Start()
	{
		YeekooSdk.init(mAct);
	}

	public void setAct(Activity act)
	{
		mAct = act;
	}

	public Activity getAct()
	{
		return mAct;
	}

	/** The SDK asks the player to confirm; a confirm comes back as onActivityResult request code 1. */
	public void showExitUI()
	{
		YeekooSdk.exit(mAct);
	}

	public void Pay(String payId, PayListen listen)
	{
		YeekooSdk.pay(mAct, payId, listen);
	}
}
