package com.belletra.jsbc.util;

import android.widget.TextView;

import com.belletra.jsbc.main.RaceActivity;
import com.ycool.game.cr3d.R;

import java.util.Locale;

/**
 * 2D界面控制类: HUD updates from the game loop, posted to RaceActivity's views. Nothing happens
 * when no RaceActivity exists.
 */
public class Handler2D {

	/** Time as minutes and seconds. */
	public static void updateTime(long ms) {
		long sec = Math.max(0, ms) / 1000;
		setText(R.id.race_time, String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60));
	}

	public static void updateSpeed(int speed) {
		setText(R.id.race_speed, String.valueOf(speed));
	}

	public static void updateRanking(int ranking) {
		setText(R.id.race_ranking, String.valueOf(ranking));
	}

	/** circle: laps finished, so the lap being driven is the next one. */
	public static void updateCurrentCircle(int circle) {
		setText(R.id.race_circle, String.valueOf(circle + 1));
	}

	public static void updateTotalCircle(int total) {
		setText(R.id.race_total_circle, String.valueOf(total));
	}

	public static void updateGold(long gold) {
		setText(R.id.race_gold, String.valueOf(gold));
	}

	public static void showRaceFinishView() {
		final RaceActivity activity = RaceActivity.activity;
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.showFinishView();
				}
			});
		}
	}

	private static void setText(final int id, final String text) {
		final RaceActivity activity = RaceActivity.activity;
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((TextView) activity.findViewById(id)).setText(text);
				}
			});
		}
	}
}
