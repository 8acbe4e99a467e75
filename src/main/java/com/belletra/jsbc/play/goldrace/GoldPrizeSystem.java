package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.system.GameSystem;
import com.belletra.jsbc.play.ComPrize;
import com.belletra.jsbc.util.Handler2D;

/**
 * 奖励: adds the worth of each gold taken to the player's prize, never above the prize limit.
 */
public class GoldPrizeSystem extends GameSystem {

	private static final int PRIZE_LIMIT = 10000;

	private ComPrize mPrize;
	private int mPrizeLimit = PRIZE_LIMIT;
	/** -1 never equals a prize, so the first update shows it. */
	private int mPrePrize = -1;

	public GoldPrizeSystem(GoldRace race) {
		super(race.getGameContext());
		mPrize = (ComPrize) race.getPlayerCar().getComponent(Component.ComponentType.PRIZE);
	}

	public int getPrizeLimit() {
		return mPrizeLimit;
	}

	public void addPrizeLimit(int limit) {
		mPrizeLimit += limit;
	}

	public void add(int worth) {
		mPrize.prize = Math.min(mPrize.prize + worth, mPrizeLimit);
	}

	@Override
	public void reset() {
		super.reset();
		mPrize.prize = 0;
		mPrizeLimit = PRIZE_LIMIT;
		mPrePrize = -1;
	}

	@Override
	public void update(long deltaTime) {
		if (mPrePrize != mPrize.prize) {
			mPrePrize = mPrize.prize;
			Handler2D.updateGold(mPrePrize);
		}
	}
}
