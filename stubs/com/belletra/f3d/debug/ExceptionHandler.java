// Stand-in for the engine's crash handler (com.belletra.f3d, not published): runs the app's
// callback, then hands the exception to the previous default handler.
package com.belletra.f3d.debug;

import android.content.Context;
import android.util.Log;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler
{
	public interface CallBack
	{
		void onCrash(Context context, Throwable ex);
	}

	private final Context mContext;
	private final Thread.UncaughtExceptionHandler mPrevious;
	private CallBack mCallBack;

	public ExceptionHandler(Context context)
	{
		mContext = context;
		mPrevious = Thread.getDefaultUncaughtExceptionHandler();
	}

	public void setCallBack(CallBack callBack)
	{
		mCallBack = callBack;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		Log.e("ExceptionHandler", "uncaught exception in " + thread.getName(), ex);
		try
		{
			if (mCallBack != null)
			{
				mCallBack.onCrash(mContext, ex);
			}
		}
		finally
		{
			if (mPrevious != null)
			{
				mPrevious.uncaughtException(thread, ex);
			}
		}
	}
}
