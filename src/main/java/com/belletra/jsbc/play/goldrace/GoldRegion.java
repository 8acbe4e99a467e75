package com.belletra.jsbc.play.goldrace;

import com.threed.jpct.World;

/**
 * 金块区域: one stretch of road along z. The gold line lies in one lane, small golds in the
 * other lanes, and at times a big gold near its end.
 */
public class GoldRegion {

	public static final float LENGTH = 1000;
	private static final float LINE_START = 100;
	private static final float[] SMALL_GOLD_Z = { 300, 650 };
	private static final float BIG_GOLD_Z = 850;

	private GoldLine mGoldLine;
	private Gold[] mSmallGolds;
	private Gold mBigGold;
	private boolean mHasBigGold;
	private float mStartZ;
	private int mLineLane;

	GoldRegion(World world) {
		mGoldLine = new GoldLine(world);
		mSmallGolds = new Gold[(GoldGenSystem.LANE_COUNT - 1) * SMALL_GOLD_Z.length];
		for (int i = 0; i < mSmallGolds.length; i++) {
			mSmallGolds[i] = new Gold(world, Gold.WORTH_SMALL);
		}
		mBigGold = new Gold(world, Gold.WORTH_BIG);
	}

	public GoldLine getGoldLine() {
		return mGoldLine;
	}

	public Gold[] getSmallGolds() {
		return mSmallGolds;
	}

	/**
	 * @return the big gold, or null when this region has none
	 */
	public Gold getBigGold() {
		return mHasBigGold ? mBigGold : null;
	}

	float getStartZ() {
		return mStartZ;
	}

	float getEndZ() {
		return mStartZ + LENGTH;
	}

	/**
	 * Fills the region again from startZ: every gold is shown again, the line in lineLane and the
	 * small golds in the other lanes. The big gold is taken away.
	 */
	void fill(float startZ, int lineLane) {
		mStartZ = startZ;
		mLineLane = lineLane;
		mGoldLine.place(GoldGenSystem.laneX(lineLane), startZ + LINE_START);
		int n = 0;
		for (int lane = 0; lane < GoldGenSystem.LANE_COUNT; lane++) {
			if (lane == lineLane) {
				continue;
			}
			for (float z : SMALL_GOLD_Z) {
				mSmallGolds[n++].place(GoldGenSystem.laneX(lane), startZ + z);
			}
		}
		setBigGold(false);
	}

	/**
	 * Puts the big gold in the line's lane, or takes it away.
	 */
	void setBigGold(boolean has) {
		mHasBigGold = has;
		if (has) {
			mBigGold.place(GoldGenSystem.laneX(mLineLane), mStartZ + BIG_GOLD_Z);
		} else {
			mBigGold.getObject3d().setVisibility(false);
		}
	}
}
