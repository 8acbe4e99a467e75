// Stand-in for the payment SDK (com.yeekoo), which is not served: it charges nothing, so every pay
// call answers unpaid; its exit UI asks the player to confirm leaving.
package com.yeekoo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.yeekoo.pay.PayListen;

public class YeekooSdk
{
	/** Request code the exit UI answers with when the player confirms. */
	public static final int REQUEST_EXIT = 1;

	private static Handler sHandler;

	public static void init(Activity activity)
	{
		sHandler = new Handler(Looper.getMainLooper());
	}

	/** Answers on the main looper: not paid. */
	public static void pay(Activity activity, final String payId, final PayListen listen)
	{
		sHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				listen.PayFinished(payId, false);
			}
		});
	}

	/** Confirm reaches the activity's onActivityResult(1, RESULT_OK, null); cancel only closes. */
	public static void exit(final Activity activity)
	{
		new AlertDialog.Builder(activity)
				.setMessage("Leave the game?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						if (activity instanceof ControlActivity)
						{
							((ControlActivity) activity).onSdkResult(REQUEST_EXIT, Activity.RESULT_OK, null);
						}
						else
						{
							activity.finish();
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
