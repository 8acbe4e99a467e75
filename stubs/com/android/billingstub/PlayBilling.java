// Stand-in for Google Play billing, which cannot be reached: every purchase answers unpaid. Only a
// test's own setPaidForTest(true) makes it answer paid. The answer reaches the buying activity's
// onActivityResult on the main looper, as the billing screen's result would.
package com.android.billingstub;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class PlayBilling
{
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String PRODUCT_ID = "productId";
	public static final String ORDER_ID = "orderId";
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;

	private static boolean sPaid = false;
	private static int sOrders = 0;

	private PlayBilling()
	{
	}

	/** For tests only: the answer of the purchases that follow. */
	public static void setPaidForTest(boolean paid)
	{
		sPaid = paid;
	}

	public static void purchase(final Activity activity, String productId, final int requestCode)
	{
		final boolean paid = sPaid;
		final Intent data = new Intent();
		data.putExtra(RESPONSE_CODE, paid ? RESULT_OK : RESULT_USER_CANCELED);
		data.putExtra(PRODUCT_ID, productId);
		if (paid)
		{
			data.putExtra(ORDER_ID, "GPA.stub-" + (++sOrders));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, requestCode, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
				}
				catch (ReflectiveOperationException e)
				{
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
