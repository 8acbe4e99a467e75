package com.belletra.jsbc.play.goldrace;

import com.threed.jpct.World;

/**
 * 金块线: a row of golds one after another in one lane.
 */
public class GoldLine {

	private static final int GOLD_COUNT = 8;
	private static final float GOLD_SPACE = 60;

	private Gold[] mGolds = new Gold[GOLD_COUNT];

	GoldLine(World world) {
		for (int i = 0; i < GOLD_COUNT; i++) {
			mGolds[i] = new Gold(world, Gold.WORTH_LINE);
		}
	}

	public Gold[] getGolds() {
		return mGolds;
	}

	/**
	 * Lays the line in the lane at x, starting at z.
	 */
	void place(float x, float z) {
		for (int i = 0; i < GOLD_COUNT; i++) {
			mGolds[i].place(x, z + i * GOLD_SPACE);
		}
	}
}
