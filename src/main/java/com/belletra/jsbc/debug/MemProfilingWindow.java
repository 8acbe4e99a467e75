/*
 * Shows a small text overlay in the top right corner of an activity with the owner class's name,
 * the used and maximum heap in KB, the app's memory class and the device's available memory in MB.
 * The refresh runnable re-posts itself on the view every second. Its first run comes only after
 * the view has been added.
 */
package com.belletra.jsbc.debug;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small overlay in a corner of the screen with the memory figures, refreshed every second.
 */
public class MemProfilingWindow
{
	private static final long REFRESH_MS = 1000;

	public static void enable(final Activity activity, final Class<?> owner)
	{
		final TextView view = new TextView(activity);
		view.setTextColor(Color.YELLOW);
		view.setBackgroundColor(0x99000000);
		view.setTextSize(10);
		final ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		final Runnable refresh = new Runnable()
		{
			@Override
			public void run()
			{
				Runtime rt = Runtime.getRuntime();
				ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
				am.getMemoryInfo(mi);
				// Used heap is total minus free memory, and dividing by 1024 gives KB, so
				// 3,145,728 bytes show as 3072.
				view.setText(owner.getSimpleName() + "\nheap " + (rt.totalMemory() - rt.freeMemory()) / 1024 + "/"
						+ rt.maxMemory() / 1024 + " KB\nclass " + am.getMemoryClass() + " MB\navail "
						+ mi.availMem / 1024 / 1024 + " MB");
				view.postDelayed(this, REFRESH_MS);
			}
		};
		// added after the screen has set its content, which would replace it
		activity.getWindow().getDecorView().post(new Runnable()
		{
			@Override
			public void run()
			{
				activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
				refresh.run();
			}
		});
	}
}
