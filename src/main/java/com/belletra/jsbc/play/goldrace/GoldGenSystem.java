package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.system.GameSystem;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.HashMap;
import java.util.Random;

/**
 * 生成金块: the road ahead of the car in regions along z. A region the car has left behind is
 * filled again after the last one.
 */
public class GoldGenSystem extends GameSystem {

	public static final int LANE_COUNT = 3;
	public static final float LANE_WIDTH = 40;
	private static final int REGION_COUNT = 3;
	/** Chance of a big gold in a region filled again, and of an item's unforced big gold. */
	private static final float BIG_GOLD_CHANCE = 0.3f;

	/** Ordered by z; the first is the nearest. */
	private GoldRegion[] mRegions = new GoldRegion[REGION_COUNT];
	private HashMap<Object3D, Gold> mGolds = new HashMap<Object3D, Gold>();
	private ComModel3D mPlayerModel;
	private Random mRandom = new Random();

	public GoldGenSystem(GoldRace race) {
		super(race.getGameContext());
		mPlayerModel = (ComModel3D) race.getPlayerCar().getComponent(
				Component.ComponentType.MODEL3D);
		World world = getGameContext().getWorld();
		for (int i = 0; i < REGION_COUNT; i++) {
			mRegions[i] = new GoldRegion(world);
			for (Gold gold : mRegions[i].getGoldLine().getGolds()) {
				mGolds.put(gold.getObject3d(), gold);
			}
			for (Gold gold : mRegions[i].getSmallGolds()) {
				mGolds.put(gold.getObject3d(), gold);
			}
			mRegions[i].setBigGold(true);
			mGolds.put(mRegions[i].getBigGold().getObject3d(), mRegions[i].getBigGold());
		}
		reset();
	}

	/** x of a lane's middle; lane 1 is the road's middle. */
	static float laneX(int lane) {
		return (lane - LANE_COUNT / 2) * LANE_WIDTH;
	}

	@Override
	public void reset() {
		super.reset();
		for (int i = 0; i < REGION_COUNT; i++) {
			mRegions[i].fill(i * GoldRegion.LENGTH, mRandom.nextInt(LANE_COUNT));
		}
		// 新手或买了门票: 第一个区域有大金块
		mRegions[0].setBigGold(GoldRace.GIVE_BIG_GOLD);
	}

	@Override
	public void update(long deltaTime) {
		float z = mPlayerModel.position().z;
		// 走过的区域放到最前面重新生成
		while (z > mRegions[0].getEndZ()) {
			GoldRegion passed = mRegions[0];
			System.arraycopy(mRegions, 1, mRegions, 0, REGION_COUNT - 1);
			mRegions[REGION_COUNT - 1] = passed;
			passed.fill(mRegions[REGION_COUNT - 2].getEndZ(), mRandom.nextInt(LANE_COUNT));
			passed.setBigGold(mRandom.nextFloat() < BIG_GOLD_CHANCE);
		}
	}

	/**
	 * @return the region the car is in (the first one before the car reaches it)
	 */
	public GoldRegion getCurrentGoldRegion() {
		return mRegions[currentIndex()];
	}

	public GoldRegion getNextGoldRegion() {
		return mRegions[currentIndex() + 1];
	}

	/**
	 * Puts a big gold in the next region: always when forced, else by chance.
	 */
	public void genBigGoldInNextRegion(boolean force) {
		if (force || mRandom.nextFloat() < BIG_GOLD_CHANCE) {
			getNextGoldRegion().setBigGold(true);
		}
	}

	/**
	 * @return the gold whose model obj is, or null
	 */
	Gold getGold(Object3D obj) {
		return mGolds.get(obj);
	}

	private int currentIndex() {
		float z = mPlayerModel.position().z;
		for (int i = 0; i < REGION_COUNT - 1; i++) {
			if (z < mRegions[i].getEndZ()) {
				return i;
			}
		}
		return REGION_COUNT - 2;
	}
}
