/*
 * Pushes the player's race HUD values to Handler2D from each update: total laps once, then current
 * lap, ranking, speed and race time, each only when it changes. Speed and time are also limited to
 * one push per 100 ms of accumulated delta. A lap change also posts a Toast with the finished
 * lap's time. The player's score and move components are fetched once in the constructor, and
 * reset clears the cached values so lap, ranking, speed and time are sent again.
 */
package com.belletra.jsbc.play.normalrace;

import android.widget.Toast;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.system.GameSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.util.Handler2D;
import com.ycool.game.cr3d.R;

public class View2DSystem extends GameSystem {

	private static final long TIME_UPDATE_INTER = 100;
	private static final long SPEED_UPDATE_INTER = 100;
	
	private boolean mHasUpdatedTotalCircles;
	/**
	 * The -1 sentinels make the first update push every value.
	 */
	private int mPreCircle = -1;
	private int mPreRanking = -1;
	private int mPreTime = -1;
	private int mPreSpeed = -1;
	private long mUpdateSpeedInter = 0;
	private long mUpdateTimeInter = 0;

	private ScoreSystem mScoreSystem;
	private ComScore mPlayerScore;
	private ComMove mPlayerMove;
	private int mTotalCircles;

	View2DSystem(NormalRace race, ScoreSystem scoreSystem) {
		super(race.getGameContext());
		Debug.assertNotNull(race);
		
		mScoreSystem = scoreSystem;
		mPlayerScore = (ComScore) race.getRaceData().playerCar.getComponent(Component.ComponentType.SCORE);
		mPlayerMove = (ComMove) race.getRaceData().playerCar.getComponent(Component.ComponentType.MOVE);
		mTotalCircles = race.getRaceData().totalCircles;
	}

	@Override
	public void reset() {
		mPreCircle = -1;
		mPreRanking = -1;
		mPreTime = -1;
		mPreSpeed = -1;
		mUpdateSpeedInter = 0;
		mUpdateTimeInter = 0;
	}

	@Override
	public void update(long delta) {
		if (!isEnable())
			return;
		// The counters are zeroed only when a push happens, so after an idle stretch the next
		// change is shown at once.
		mUpdateSpeedInter += delta;
		mUpdateTimeInter += delta;
		updateTotalCircles();
		updateCircles();
		updateRanking();
		updateSpeed();
		updateTime();
	}

	// Shows the time of the lap just finished.
	private void showSingleCircleScore() {
		getGameContext().getGameView().post(new Runnable() {
			@Override
			public void run() {
				// The lap is read when the Runnable runs, not when it is posted; after lap 1,
				// getCircle() is 1 and the time at index 0 is shown.
				int preCircle = mPlayerScore.getCircle();
				String formatString = getGameContext().getContext().getResources().getString(R.string.lge_th_result);
				
				Toast.makeText(
						getGameContext().getContext(),
						String.format(formatString, preCircle, Race.timeToString(mPlayerScore.getCircleTime(preCircle-1))),
						Toast.LENGTH_LONG).show();
			}
		});
	}
	
	private void updateTime() {
		if (mUpdateTimeInter >= TIME_UPDATE_INTER) {
			if (mPreTime != mScoreSystem.raceTime) {
				mPreTime = (int) mScoreSystem.raceTime;
				Handler2D.updateTime(mPreTime);
				mUpdateTimeInter = 0;
			}
		}
	}
	
	private void updateSpeed() {
		if (mUpdateSpeedInter >= SPEED_UPDATE_INTER) {
			if (mPreSpeed != mPlayerMove.currentSpeed) {
				mPreSpeed = (int)mPlayerMove.currentSpeed;
				// Negative speeds are shown as 0, but mPreSpeed keeps the clamped value for the
				// next comparison.
				if (mPreSpeed < 0)
					mPreSpeed = 0;
				Handler2D.updateSpeed(mPreSpeed);
				mUpdateSpeedInter = 0;
			}
		}
	}

	private void updateRanking() {
		if (mPreRanking != mPlayerScore.ranking) {
			mPreRanking = mPlayerScore.ranking;
			Handler2D.updateRanking(mPreRanking);
			WLog.d("update ranking: " + mPreRanking);
		}
	}

	private void updateCircles() {
		if (mPreCircle != mPlayerScore.getCircle()) {
			mPreCircle = mPlayerScore.getCircle();
			// With 3 total laps, circle 3 updates neither the lap display nor the Toast.
			if (mPreCircle < mTotalCircles) {
				// A negative circle is shown as 0 and never triggers the Toast.
				int toShow = mPreCircle > 0 ? mPreCircle : 0;
				Handler2D.updateCurrentCircle(toShow);
				if (mPreCircle > 0) {
					showSingleCircleScore();
				}
			}
		}
	}

	private void updateTotalCircles() {
		if (!mHasUpdatedTotalCircles) {
			Handler2D.updateTotalCircle(mTotalCircles);
			mHasUpdatedTotalCircles = true;
		}
	}
}
