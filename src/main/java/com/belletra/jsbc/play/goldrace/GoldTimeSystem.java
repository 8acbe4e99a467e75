/*
 * Counts the race's time left down from 60 s by each frame's delta, but only while the race runs,
 * and never below zero. It pushes that time to the HUD about every 100 ms, whatever the state.
 * addTime lengthens the time, and reset restores both counters.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.system.GameSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.util.Handler2D;

/**
 * 比赛时间: the time left, counting down while the race runs.
 */
public class GoldTimeSystem extends GameSystem {

	private static final long START_TIME = 60 * 1000;
	private static final long TIME_UPDATE_INTER = 100;

	private GoldRace mRace;
	private long mLeftTime = START_TIME;
	private long mUpdateTimeInter = TIME_UPDATE_INTER;

	public GoldTimeSystem(GoldRace race) {
		super(race.getGameContext());
		mRace = race;
	}

	public long getLeftTime() {
		return mLeftTime;
	}

	public void addTime(long time) {
		mLeftTime += time;
	}

	@Override
	public void reset() {
		super.reset();
		mLeftTime = START_TIME;
		mUpdateTimeInter = TIME_UPDATE_INTER;
	}

	@Override
	public void update(long deltaTime) {
		if (mRace.getState() == Race.State.RUNNING) {
			mLeftTime = Math.max(0, mLeftTime - deltaTime);
		}
		mUpdateTimeInter += deltaTime;
		// The interval starts full, so the first update shows the time at once; resetting to 0
		// then drops any surplus past 100 ms.
		if (mUpdateTimeInter >= TIME_UPDATE_INTER) {
			mUpdateTimeInter = 0;
			Handler2D.updateTime(mLeftTime);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mRace = null;
	}
}
