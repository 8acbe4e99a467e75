// Stand-in for the maker's Android utility library (com.belletra.android, not published).
package com.belletra.android;

import android.content.Context;
import android.content.Intent;

public class AndroidUtils
{
	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	/** Asks the launcher, by its shortcut broadcast, for a desktop icon that starts this app. */
	public static void addShortcutToDesktop(Context context, int nameRes, int iconRes)
	{
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
	}
}
