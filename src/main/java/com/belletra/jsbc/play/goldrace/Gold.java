package com.belletra.jsbc.play.goldrace;

import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.World;

/**
 * 金块: one piece of gold on the road, its model and what it is worth.
 */
public class Gold {

	public static final int WORTH_SMALL = 100;
	public static final int WORTH_LINE = 200;
	public static final int WORTH_BIG = 3000;

	private Object3D mObject3d;
	private int mWorth;

	Gold(World world, int worth) {
		mWorth = worth;
		// 大金块更大
		mObject3d = Primitives.getSphere(worth == WORTH_BIG ? 12 : 5);
		mObject3d.setVisibility(false);
		world.addObject(mObject3d);
	}

	public Object3D getObject3d() {
		return mObject3d;
	}

	public int getWorth() {
		return mWorth;
	}

	/**
	 * Moves the gold to (x, z) and shows it again.
	 */
	void place(float x, float z) {
		mObject3d.clearTranslation();
		mObject3d.translate(x, 0, z);
		mObject3d.setVisibility(true);
	}
}
