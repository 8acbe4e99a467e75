package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.framework.GameContext;
import com.belletra.jsbc.car.Buff;
import com.belletra.jsbc.play.ComBuff;
import com.belletra.jsbc.play.ComEffect;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 普通比赛: the player's car and three opponents drive the map's laps on a looped track; items
 * speed the player up or slow the others down; the first to cover the distance wins.
 */
public class NormalRace extends Race {

	public static final int MSG_USE_ITEM_MISSILE = 3302;
	public static final int MSG_USE_ITEM_MINE = 3303;
	public static final int MSG_USE_ITEM_SPEED_UP = 3304;

	private static final int OPPONENT_NUM = 3;
	/** Opponents' top speeds, as parts of the first car's, raised on later maps. */
	private static final float[] OPPONENT_SPEED_RATE = { 0.92f, 0.98f, 1.04f };
	private static final float MAP_SPEED_RATE = 0.06f;
	private static final float SPEED_UP_RATE = 1.5f;
	private static final long SPEED_UP_TIME = 10 * 1000;
	/** A car hit by a missile or a mine keeps this part of its speed. */
	private static final float HIT_SPEED_RATE = 0.3f;
	private static final float STEER_SPEED = 120;
	private static final float ROAD_HALF_WIDTH = 60;
	private static final float LANE_WIDTH = 30;
	private static final float GRID_GAP = 20;

	private static class Mine {
		GameEntity layer;
		float distance;
		Object3D object3d;
	}

	private final Init.MapData mMap;
	private final ScoreSystem mScoreSystem;
	private final List<GameEntity> mCars = new ArrayList<GameEntity>();
	private final List<Mine> mMines = new ArrayList<Mine>();
	private int mReward;

	public NormalRace(GameContext gameContext) {
		super(gameContext);
		mMap = Util.getMapData(PlayerInfo.MAP_ID);
		getRaceData().totalCircles = mMap.circles;

		// the player starts at the back of the grid
		GameEntity player = createCar(createPlayerMove(), 0, -GRID_GAP * (OPPONENT_NUM + 1));
		player.addComponent(new ComEffect());
		getRaceData().playerCar = player;

		Init.CarData base = Init.cars.get(0);
		float mapRate = 1 + MAP_SPEED_RATE * Init.maps.indexOf(mMap);
		for (int i = 0; i < OPPONENT_NUM; i++) {
			ComMove move = new ComMove();
			move.maxSpeed = base.maxSpeed * OPPONENT_SPEED_RATE[i] * mapRate;
			move.acceleration = base.acceleration;
			getRaceData().opponents.add(createCar(move, (i - 1) * LANE_WIDTH, -GRID_GAP * (i + 1)));
		}

		mScoreSystem = new ScoreSystem(this);
		addSystem(mScoreSystem);
		addSystem(new View2DSystem(this, mScoreSystem));
	}

	private GameEntity createCar(ComMove move, float x, float distance) {
		GameEntity car = new GameEntity();
		Object3D obj = Primitives.getBox(10, 0.5f);
		getGameContext().getWorld().addObject(obj);
		ComModel3D model = new ComModel3D(obj);
		ComScore score = new ComScore();
		score.distance = distance;
		car.addComponent(model);
		car.addComponent(move);
		car.addComponent(new ComBuff());
		car.addComponent(score);
		mCars.add(car);
		place(car, x);
		return car;
	}

	public ScoreSystem getScoreSystem() {
		return mScoreSystem;
	}

	public int getLapLength() {
		return mMap.lapLength;
	}

	/** The gold won at the finish. */
	public int getReward() {
		return mReward;
	}

	@Override
	public void update(long delta) {
		for (GameEntity car : mCars) {
			((ComBuff) car.getComponent(Component.ComponentType.BUFF)).update(delta);
		}
		ComEffect effect = (ComEffect) getPlayerCar().getComponent(Component.ComponentType.EFFECT);
		effect.showSpeedUpEffect = effect.showSkidMarkEffect = hasSpeedBuff(getPlayerCar());
		if (getState() == State.RUNNING) {
			for (GameEntity car : mCars) {
				drive(car, delta);
			}
		}
		super.update(delta);
		if (getState() == State.RUNNING && score(getPlayerCar()).getCircle() >= getRaceData().totalCircles) {
			finish();
		}
	}

	private static ComScore score(GameEntity car) {
		return (ComScore) car.getComponent(Component.ComponentType.SCORE);
	}

	private static ComMove move(GameEntity car) {
		return (ComMove) car.getComponent(Component.ComponentType.MOVE);
	}

	private static boolean hasSpeedBuff(GameEntity car) {
		return ((ComBuff) car.getComponent(Component.ComponentType.BUFF)).hasSpeedBuff();
	}

	/**
	 * Speeds up (or slows) towards the top speed, more under a speed buff, and drives on; the
	 * player moves sideways by the steer, kept on the road.
	 */
	private void drive(GameEntity car, long delta) {
		float seconds = delta / 1000f;
		ComMove move = move(car);
		float top = hasSpeedBuff(car) ? move.maxSpeed * SPEED_UP_RATE : move.maxSpeed;
		if (move.currentSpeed < top) {
			move.currentSpeed = Math.min(top, move.currentSpeed + move.acceleration * seconds);
		} else {
			move.currentSpeed = Math.max(top, move.currentSpeed - move.acceleration * seconds);
		}
		ComScore score = score(car);
		float from = score.distance;
		score.distance += move.currentSpeed * seconds;
		ComModel3D model = (ComModel3D) car.getComponent(Component.ComponentType.MODEL3D);
		float x = model.position().x;
		if (car == getPlayerCar()) {
			x = Math.max(-ROAD_HALF_WIDTH, Math.min(ROAD_HALF_WIDTH, x + steer * STEER_SPEED * seconds));
		}
		place(car, x);
		checkMines(car, from, score.distance);
	}

	/** Puts the car's model at x and at its place on the lap. */
	private void place(GameEntity car, float x) {
		ComModel3D model = (ComModel3D) car.getComponent(Component.ComponentType.MODEL3D);
		float lap = mMap.lapLength;
		float z = score(car).distance % lap;
		model.clearTranslation();
		model.translate(x, 0, z < 0 ? z + lap : z);
	}

	/** The first other car to pass a mine is hit; the mine is gone. */
	private void checkMines(GameEntity car, float from, float to) {
		Iterator<Mine> it = mMines.iterator();
		while (it.hasNext()) {
			Mine mine = it.next();
			if (mine.layer != car && Math.floor((to - mine.distance) / mMap.lapLength) > Math
					.floor((from - mine.distance) / mMap.lapLength)) {
				hit(car);
				mine.object3d.setVisibility(false);
				getGameContext().getWorld().removeObject(mine.object3d);
				it.remove();
			}
		}
	}

	private void hit(GameEntity car) {
		move(car).currentSpeed *= HIT_SPEED_RATE;
	}

	@Override
	public void handleMessage(int msgId, Object data) {
		super.handleMessage(msgId, data);
		switch (msgId) {
		case MSG_USE_ITEM_SPEED_UP:
			useItemSpeedUp((GameEntity) data);
			break;
		case MSG_USE_ITEM_MISSILE:
			useItemMissile((GameEntity) data);
			break;
		case MSG_USE_ITEM_MINE:
			useItemMine((GameEntity) data);
			break;
		default:
			break;
		}
	}

	/** Each use adds 10 s to the speed time left. */
	private void useItemSpeedUp(GameEntity who) {
		ComBuff buff = (ComBuff) who.getComponent(Component.ComponentType.BUFF);
		buff.addBuff(Buff.BuffType.SPEED);
		buff.getBuff().setRemanentTime(SPEED_UP_TIME + buff.getBuff().getRemanentTime());
	}

	/** The nearest car ahead is hit; with none ahead the missile misses. */
	private void useItemMissile(GameEntity who) {
		float from = score(who).distance;
		GameEntity target = null;
		for (GameEntity car : mCars) {
			float d = score(car).distance;
			if (car != who && d > from && (target == null || d < score(target).distance)) {
				target = car;
			}
		}
		if (target != null) {
			hit(target);
		}
	}

	/** The mine lies where the car is. */
	private void useItemMine(GameEntity who) {
		Mine mine = new Mine();
		mine.layer = who;
		mine.distance = score(who).distance;
		mine.object3d = Primitives.getBox(3, 0.2f);
		mine.object3d.translate(((ComModel3D) who.getComponent(Component.ComponentType.MODEL3D)).position());
		getGameContext().getWorld().addObject(mine.object3d);
		mMines.add(mine);
	}

	/**
	 * The player has ended the last lap: reward for places 1 to 3, the map's best time and place
	 * kept, and the player data saved.
	 */
	private void finish() {
		setState(State.FINISH);
		int place = score(getPlayerCar()).ranking;
		long time = mScoreSystem.raceTime;
		mReward = Util.getMapReward(mMap.id, place);
		PlayerInfo.setMoney(PlayerInfo.getMoney() + mReward);
		long best = Util.checkIsHasMap(mMap.id);
		if (best <= 0 || time < best) {
			Util.updateMapTime(mMap.id, time);
		}
		int bestPlace = Util.returnMapRanking(mMap.id);
		if (bestPlace == 0 || place < bestPlace) {
			Util.updateMapRanking(mMap.id, place);
		}
		PlayerInfo.Guide = false;
		Init.save(getGameContext().getContext());
		Report.mission.onCompleted(getCurrentRaceName(getGameContext().getContext()));
		Handler2D.showRaceFinishView();
	}
}
