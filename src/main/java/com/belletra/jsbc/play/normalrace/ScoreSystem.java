/*
 * Turns each car's distance into finished laps and lap times, and ranks the cars by distance, only
 * while the race runs. mLapStart holds the race time at which each car's current lap began, at the
 * same index as in the score list (player first, then opponents).
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.system.GameSystem;
import com.belletra.jsbc.play.Race;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 计分: the race time, each car's laps with their times, and the places by distance covered.
 */
public class ScoreSystem extends GameSystem {
	public long raceTime;

	private final NormalRace mRace;
	private final List<ComScore> mScores = new ArrayList<ComScore>();
	private long[] mLapStart;

	public ScoreSystem(NormalRace race) {
		super(race.getGameContext());
		mRace = race;
		mScores.add(score(race.getRaceData().playerCar));
		for (GameEntity car : race.getRaceData().opponents) {
			mScores.add(score(car));
		}
		mLapStart = new long[mScores.size()];
		updateRanking();
	}

	private static ComScore score(GameEntity car) {
		return (ComScore) car.getComponent(Component.ComponentType.SCORE);
	}

	@Override
	public void update(long deltaTime) {
		if (!isEnable() || mRace.getState() != Race.State.RUNNING)
			return;
		raceTime += deltaTime;
		for (int i = 0; i < mScores.size(); i++) {
			ComScore score = mScores.get(i);
			// Floor keeps a car still behind the start line at lap -1 or less, so it gains no lap;
			// distance 2500 on a 1000 lap gives 2 laps.
			int circle = (int) Math.floor(score.distance / mRace.getLapLength());
			// A loop rather than an if, so a car crossing two lap lines in one frame gets both
			// laps, the second with time 0.
			while (score.getCircle() < circle) {
				score.setCircle(score.getCircle() + 1);
				score.addCircleTime(raceTime - mLapStart[i]);
				mLapStart[i] = raceTime;
			}
		}
		updateRanking();
	}

	private void updateRanking() {
		List<ComScore> order = new ArrayList<ComScore>(mScores);
		Collections.sort(order, new Comparator<ComScore>() {
			@Override
			public int compare(ComScore a, ComScore b) {
				// Farthest first, so the leader gets ranking 1.
				return Float.compare(b.distance, a.distance);
			}
		});
		for (int i = 0; i < order.size(); i++) {
			order.get(i).ranking = i + 1;
		}
	}
}
