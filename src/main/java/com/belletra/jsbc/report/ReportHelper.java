package com.belletra.jsbc.report;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.belletra.jsbc.thridparty.report.Event;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the current page for the reports and reports the time spent on it.
 */
public class ReportHelper
{
	public static boolean isNewPlayer = false;
	public static boolean isFirstRace = false;

	private static String sActivityName = "";
	private static Context sContext;
	/** 0 while no page is being timed. */
	private static long sBeginTime = 0;

	public static void setActivityName(Activity activity)
	{
		sContext = activity.getApplicationContext();
		setActivityName(activity.getClass().getSimpleName());
	}

	public static void setActivityName(String name)
	{
		sActivityName = name;
	}

	public static void playBegin()
	{
		sBeginTime = SystemClock.elapsedRealtime();
	}

	public static void playPause()
	{
		if (sBeginTime == 0)
		{
			return;
		}
		long seconds = (SystemClock.elapsedRealtime() - sBeginTime) / 1000;
		sBeginTime = 0;
		Map<String, Object> args = Event.create("页面", sActivityName);
		args.put("时长", seconds + "");
		args.put("新玩家", isNewPlayer + "");
		args.put("首次比赛", isFirstRace + "");
		Report.event.onEvent(sContext, "页面时长", args);
	}

	/** 1 plus the number of maps the player has finished with a ranking. */
	public static int getPlayerLv()
	{
		int lv = 1;
		for (HashMap<String, Object> m : PlayerInfo.map)
		{
			Object ranking = m.get("ranking");
			if (ranking instanceof Integer && (Integer) ranking > 0)
			{
				lv++;
			}
		}
		return lv;
	}
}
