/*
 * Applies the four item messages of a gold race. Each message first asks the gold generator for a
 * big gold block in the next region, and only the double-prize message forces one. Speed-up stacks
 * a speed buff, add-time extends the race clock and the prize limit, double prize raises the
 * shared multiplier, and auto-eat starts a timed mode. While auto-eat is on, update sweeps the
 * current and next regions each frame and passes nearby visible gold to the collision system. It
 * also grows a transparent sphere around the player and ends the mode when its timer runs out.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.system.GameSystem;
import com.belletra.jsbc.car.Buff;
import com.belletra.jsbc.play.ComBuff;
import com.belletra.jsbc.play.ComEffect;
import com.belletra.jsbc.util.Util3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.ycool.game.cr3d.R;

/**
 * 处理使用道具的逻辑
 * 
 */
public class GoldItemSystem extends GameSystem {

	/**
	 * Message ids that handleMessage dispatches on; any other id falls to the default case and is
	 * ignored.
	 */
	public static final int MSG_USE_ITEM_ADD_SPEED = 3703;
	public static final int MSG_USE_ITEM_AUTO_EAT_GOLD = 3701;
	public static final int MSG_USE_ITEM_DOUBLE_PRIZE = 3702;
	public static final int MSG_USE_ITEM_ADD_TIME = 3700;

	/**
	 * The check uses the absolute z difference, so gold up to 300 units behind or ahead of the
	 * player is taken.
	 */
	private static final float MIN_EAT_DISTANCE = 300;
	private boolean mEnableAutoEatGold;
	private GoldCollisionSystem mGoldCollisionSystem;
	private GoldGenSystem mGoldGenSystem;
	private GameEntity mPlayer;
	private ComEffect mPlayerEffect;
	private ComModel3D mPlayerModel;
	private GoldPrizeSystem mGoldPrizeSystem;
	private GoldTimeSystem mTimeSystem;
	/**
	 * Milliseconds of auto-eat left; each use adds 20000, so two uses before it expires give
	 * 40000.
	 */
	private long mTimeOfAutoEatGold = 0;
	// 效果图 球体
	private Object3D mEffectBall;

	public GoldItemSystem(GoldRace goldRace, GoldTimeSystem timeSystem,
			GoldPrizeSystem goldPrizeSystem, GoldGenSystem goldGenSystem,
			GoldCollisionSystem goldCollisionSystem) {
		// The base system gets the time system's game context, so both systems share one context.
		super(timeSystem.getGameContext());
		mGoldCollisionSystem = goldCollisionSystem;
		mGoldGenSystem = goldGenSystem;
		mTimeSystem = timeSystem;
		mGoldPrizeSystem = goldPrizeSystem;
		// The player entity and its model and effect components are looked up once here, so the
		// race data must already hold the player car.
		mPlayer = goldRace.getRaceData().playerCar;
		mPlayerModel = (ComModel3D) mPlayer
				.getComponent(Component.ComponentType.MODEL3D);
		mPlayerEffect = (ComEffect) mPlayer.getComponent(Component.ComponentType.EFFECT);
	}

	public boolean enableAutoEatGold() {
		return mEnableAutoEatGold;
	}

	public void handleMessage(int msgId, Object[] msgData) {
		switch (msgId) {
		case MSG_USE_ITEM_AUTO_EAT_GOLD:
			// 按照概率生成大金块
			mGoldGenSystem.genBigGoldInNextRegion(false);
			useItemAutoEatGold();
			break;
		case MSG_USE_ITEM_ADD_SPEED:
			// 按照概率生成大金块
			mGoldGenSystem.genBigGoldInNextRegion(false);
			useItemSpeedUp(mPlayer);
			break;
		case MSG_USE_ITEM_DOUBLE_PRIZE:
			// 按照概率生成大金块 (强制生成一个)
			mGoldGenSystem.genBigGoldInNextRegion(true);
			useItemDoublePrize();
			break;
		case MSG_USE_ITEM_ADD_TIME:
			// 按照概率生成大金块
			mGoldGenSystem.genBigGoldInNextRegion(false);
			useItemAddTime();
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		reset();
		super.onDestroy();
	}

	@Override
	public void reset() {
		super.reset();
		enable();
	}

	@Override
	public void update(long deltaTime) {
		if (isEnable()) {
			// mEffectBall is created by showEffect(true) in useItemAutoEatGold before this flag is
			// set, so it exists here.
			if (mEnableAutoEatGold) {
				autoEatGold();

				// 改变物体大小
				if (mEffectBall.getScale() > 4) {
					// Past scale 4 the sphere stops growing and only has its rotation cleared each
					// frame.
					mEffectBall.clearRotation();
				} else {
					// Growth is 0.1 per 40 ms of frame time; for example, a deltaTime of 20 adds
					// 0.05.
					mEffectBall.setScale(mEffectBall.getScale() + 0.1f
							* deltaTime / 40f);
				}
				// The countdown clamps at zero and hides the sphere rather than removing it, so
				// the next use only shows it again.
				mTimeOfAutoEatGold -= deltaTime;
				if (mTimeOfAutoEatGold <= 0) {
					mTimeOfAutoEatGold = 0;
					mEnableAutoEatGold = false;
					showEffect(false);
				}
			}
		}
	}

	void useItemSpeedUp(GameEntity who) {
		ComBuff buff = (ComBuff) who.getComponent(Component.ComponentType.BUFF);
		buff.addBuff(Buff.BuffType.SPEED);
		// The 10 seconds are added on top of the buff's remaining time, so repeated uses stack.
		buff.getBuff().setRemanentTime(10 * 1000 + buff.getBuff().getRemanentTime());
		// 只有主角加速的时候，才使用背景图加速特效
		mPlayerEffect.showSkidMarkEffect = true;
		mPlayerEffect.showSpeedUpEffect = true;
	}

	/**
	 * Both regions are swept so gold just ahead of the player is taken before the generator moves
	 * on.
	 */
	private void autoEatGold() {
		// 当前区域金块
		GoldRegion goldRegion = mGoldGenSystem.getCurrentGoldRegion();
		eatGold(goldRegion);
		// 下一个区域金块
		goldRegion = mGoldGenSystem.getNextGoldRegion();
		eatGold(goldRegion);
	}

	private void eatGold(GoldRegion goldRegion) {
		Gold[] lineGolds = goldRegion.getGoldLine().getGolds();
		// 走条线吃掉所有的小金块
		SimpleVector playerPos = mPlayerModel.position();
		Object3D obj;
		for (Gold gold : lineGolds) {
			obj = gold.getObject3d();
			// Hidden gold is skipped, so only gold still shown can reach handleCollision.
			if (obj.getVisibility()) {
				if (Math.abs(obj.getTransformedCenter().z - playerPos.z) < MIN_EAT_DISTANCE) {
					mGoldCollisionSystem.handleCollision(obj);
				}
			}
		}
		// 走条线吃掉所有的小金块
		Gold[] smallGolds = goldRegion.getSmallGolds();
		for (Gold gold : smallGolds) {
			obj = gold.getObject3d();
			if (obj.getVisibility()) {
				if (Math.abs(obj.getTransformedCenter().z - playerPos.z) < MIN_EAT_DISTANCE) {
					mGoldCollisionSystem.handleCollision(obj);
				}
			}
		}
		// 判断大金块是否可吃
		Gold bigGold = goldRegion.getBigGold();
		// A region may have no big gold, so the null check guards the lookup.
		if (bigGold != null) {
			obj = goldRegion.getBigGold().getObject3d();
			if (obj.getVisibility()) {
				if (Math.abs(obj.getTransformedCenter().z - playerPos.z) < MIN_EAT_DISTANCE) {
					// 吃掉大金块
					mGoldCollisionSystem.handleCollision(obj);
				}
			}
		}
	}

	private void showEffect(boolean show) {
		WLog.d("show effect ball:  " + show);
		if (mEffectBall != null) {
			mEffectBall.setVisibility(show);
		} else {
			// 第一次直接创建
			WLog.d("create effect ball");
			// On the first call the sphere is built, added to the world and parented to the player
			// model so it moves with the car.
			mEffectBall = Primitives.getSphere(20);
			mEffectBall.setTransparency(125);
			getGameContext().getWorld().addObject(mEffectBall);
			mEffectBall.addParent(mPlayerModel.getObject3d());
			// 忽略 mPlayerModel 的平移
			SimpleVector t = mPlayerModel.getObject3d().getTranslation();
			mPlayerModel.clearTranslation();
			mEffectBall.translate(mPlayerModel.position());
			mPlayerModel.translate(t);
			mEffectBall.setVisibility(show);
		}
	}

	/**
	 * Adds 40000 ms to the race clock and passes the current prize limit to addPrizeLimit.
	 */
	private void useItemAddTime() {
		// 加40s时间
		mTimeSystem.addTime(40 * 1000);
		// 加可奖时间限制
		mGoldPrizeSystem.addPrizeLimit(mGoldPrizeSystem.getPrizeLimit());
		// 显示提示信息
		Util3D.showToastInGLThread(getGameContext().getContext(),
				getGameContext().getContext().getResources()
						.getString(R.string.lge_add_racingtime));

	}

	private void useItemAutoEatGold() {
		showEffect(true);
		mEnableAutoEatGold = true;
		// With += a second use before expiry extends the remaining time instead of restarting it.
		mTimeOfAutoEatGold += 20 * 1000;
	}

	/**
	 * PRIZE_MULTI is static and shared, so each use raises it by one and the toast shows the new
	 * value.
	 */
	private void useItemDoublePrize() {
		// 增加奖励倍数
		GoldRace.PRIZE_MULTI++;
		String message = getGameContext().getContext().getResources()
				.getString(R.string.lge_reward_gold);
		Util3D.showToastInGLThread(getGameContext().getContext(),
				String.format(message, GoldRace.PRIZE_MULTI));
	}
}
