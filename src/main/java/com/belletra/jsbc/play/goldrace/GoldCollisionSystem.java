/*
 * Each frame, collects the gold the player's car reaches in the current and next gold regions. A
 * visible gold counts when its centre is within half a lane of the car's x and its z lies between
 * the previous frame's z minus 15 and the current z plus 15. Checking the whole span since the
 * last frame also takes gold that lies between two frame positions. Taking a gold hides it and
 * adds its worth through GoldPrizeSystem.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.system.GameSystem;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * 碰撞: the car takes every visible gold in its lane that it reaches or passed since the last
 * frame.
 */
public class GoldCollisionSystem extends GameSystem {

	private static final float REACH_X = GoldGenSystem.LANE_WIDTH / 2;
	private static final float REACH_Z = 15;

	private GoldGenSystem mGoldGenSystem;
	private GoldPrizeSystem mGoldPrizeSystem;
	private ComModel3D mPlayerModel;
	/**
	 * NaN until the first update and again after reset, so that frame checks only around the
	 * current position.
	 */
	private float mPreZ = Float.NaN;

	public GoldCollisionSystem(GoldRace race, GoldGenSystem goldGenSystem,
			GoldPrizeSystem goldPrizeSystem) {
		super(race.getGameContext());
		mGoldGenSystem = goldGenSystem;
		mGoldPrizeSystem = goldPrizeSystem;
		mPlayerModel = (ComModel3D) race.getPlayerCar().getComponent(
				Component.ComponentType.MODEL3D);
	}

	/**
	 * Hides the gold and adds its worth to the prize. A hidden gold is not taken twice.
	 */
	public void handleCollision(Object3D obj) {
		Gold gold = mGoldGenSystem.getGold(obj);
		if (gold != null && obj.getVisibility()) {
			obj.setVisibility(false);
			mGoldPrizeSystem.add(gold.getWorth());
		}
	}

	@Override
	public void reset() {
		super.reset();
		mPreZ = Float.NaN;
	}

	@Override
	public void update(long deltaTime) {
		SimpleVector pos = mPlayerModel.position();
		float from = Float.isNaN(mPreZ) ? pos.z : mPreZ;
		mPreZ = pos.z;
		// Both regions are checked because the reach window can cross a region's end.
		check(mGoldGenSystem.getCurrentGoldRegion(), pos.x, from, pos.z);
		check(mGoldGenSystem.getNextGoldRegion(), pos.x, from, pos.z);
	}

	private void check(GoldRegion region, float x, float fromZ, float toZ) {
		check(region.getGoldLine().getGolds(), x, fromZ, toZ);
		check(region.getSmallGolds(), x, fromZ, toZ);
		Gold bigGold = region.getBigGold();
		if (bigGold != null) {
			check(new Gold[] { bigGold }, x, fromZ, toZ);
		}
	}

	private void check(Gold[] golds, float x, float fromZ, float toZ) {
		for (Gold gold : golds) {
			Object3D obj = gold.getObject3d();
			if (obj.getVisibility()) {
				SimpleVector c = obj.getTransformedCenter();
				if (Math.abs(c.x - x) < REACH_X && c.z > fromZ - REACH_Z && c.z < toZ + REACH_Z) {
					handleCollision(obj);
				}
			}
		}
	}
}
