package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.framework.GameContext;
import com.belletra.jsbc.play.ComBuff;
import com.belletra.jsbc.play.ComEffect;
import com.belletra.jsbc.play.ComPrize;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;

/**
 * 黄金跑道: the car drives on by itself and the player steers it between the lanes to take gold
 * until the time runs out. There are no opponents.
 */
public class GoldRace extends Race {

	/** 奖励倍数, raised by the double-prize item. */
	public static int PRIZE_MULTI = 1;
	/** When true the first region holds a big gold. */
	public static boolean GIVE_BIG_GOLD = false;

	private static final float SPEED_UP_RATE = 1.5f;
	/** Sideways speed at full steer, units a second. */
	private static final float STEER_SPEED = 120;
	private static final float ROAD_HALF_WIDTH = GoldGenSystem.LANE_WIDTH;

	private ComModel3D mModel;
	private ComMove mMove;
	private ComBuff mBuff;
	private ComEffect mEffect;
	private GoldItemSystem mItemSystem;

	public GoldRace(GameContext gameContext) {
		super(gameContext);
		PRIZE_MULTI = 1;
		createPlayerCar();
		GoldTimeSystem timeSystem = new GoldTimeSystem(this);
		GoldGenSystem genSystem = new GoldGenSystem(this);
		GoldPrizeSystem prizeSystem = new GoldPrizeSystem(this);
		GoldCollisionSystem collisionSystem = new GoldCollisionSystem(this, genSystem, prizeSystem);
		mItemSystem = new GoldItemSystem(this, timeSystem, prizeSystem, genSystem, collisionSystem);
		addSystem(timeSystem);
		addSystem(genSystem);
		addSystem(collisionSystem);
		addSystem(prizeSystem);
		addSystem(mItemSystem);
		addSystem(new GoldResultSystem(this, timeSystem, mItemSystem));
	}

	private void createPlayerCar() {
		GameEntity car = new GameEntity();
		Object3D obj = Primitives.getBox(10, 0.5f);
		getGameContext().getWorld().addObject(obj);
		mModel = new ComModel3D(obj);
		mMove = createPlayerMove();
		mBuff = new ComBuff();
		mEffect = new ComEffect();
		car.addComponent(mModel);
		car.addComponent(mMove);
		car.addComponent(mEffect);
		car.addComponent(mBuff);
		car.addComponent(new ComPrize());
		getRaceData().playerCar = car;
	}

	@Override
	public void update(long delta) {
		mBuff.update(delta);
		boolean speedUp = mBuff.hasSpeedBuff();
		mEffect.showSpeedUpEffect = speedUp;
		mEffect.showSkidMarkEffect = speedUp;
		if (getState() == State.RUNNING) {
			drive(delta, speedUp);
		}
		super.update(delta);
	}

	/**
	 * Speeds up to the car's top speed (more under a speed buff), moves on along z and sideways
	 * by the steer, kept on the road.
	 */
	private void drive(long delta, boolean speedUp) {
		float seconds = delta / 1000f;
		float top = speedUp ? mMove.maxSpeed * SPEED_UP_RATE : mMove.maxSpeed;
		mMove.currentSpeed = Math.min(top, mMove.currentSpeed + mMove.acceleration * seconds);
		float x = mModel.position().x;
		float dx = steer * STEER_SPEED * seconds;
		dx = Math.max(-ROAD_HALF_WIDTH - x, Math.min(ROAD_HALF_WIDTH - x, dx));
		mModel.translate(dx, 0, mMove.currentSpeed * seconds);
	}

	@Override
	public void handleMessage(int msgId, Object data) {
		if (msgId >= GoldItemSystem.MSG_USE_ITEM_ADD_TIME
				&& msgId <= GoldItemSystem.MSG_USE_ITEM_ADD_SPEED) {
			mItemSystem.handleMessage(msgId, null);
		} else {
			super.handleMessage(msgId, data);
		}
	}

	/**
	 * Finishing credits the gold won once: prize × PRIZE_MULTI to the money and as the map's last
	 * gold; the map's time starts the wait before the next entry.
	 */
	@Override
	public void setState(State state) {
		State old = getState();
		super.setState(state);
		if (state == State.FINISH && old != State.FINISH) {
			ComPrize prize = (ComPrize) getPlayerCar().getComponent(Component.ComponentType.PRIZE);
			int gold = prize.prize * PRIZE_MULTI;
			PlayerInfo.setMoney(PlayerInfo.getMoney() + gold);
			switch (PlayerInfo.MAP_ID) {
			case 50:
				PlayerInfo.mLastGetGoldNumRack50 = gold;
				break;
			case 51:
				PlayerInfo.mLastGetGoldNumRack51 = gold;
				break;
			case 52:
				PlayerInfo.mLastGetGoldNumRack52 = gold;
				break;
			default:
				break;
			}
			Util.updateMapTime(PlayerInfo.MAP_ID, System.currentTimeMillis());
			PlayerInfo.mGoldGuide = false;
			Init.save(getGameContext().getContext());
		}
	}
}
