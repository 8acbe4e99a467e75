/*
 * Base of a race game: holds the race data (player car, opponents, lap count), a READY, RUNNING or
 * FINISH state, and the steer value that touch buttons or tilt set. Engine messages start the race
 * and switch between touch and tilt steering. Tilt mode registers an accelerometer listener, which
 * onDestroy removes. Static helpers build the player's movement from the chosen car, name the
 * current map and format race times.
 */
package com.belletra.jsbc.play;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.framework.Game;
import com.belletra.f3d.framework.GameContext;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 比赛基类: the race data, its state and the player's steering.
 */
public class Race extends Game {

	public static final int MSG_START_RACE = 3300;
	public static final int MSG_SWITCH_OPERATION_MODE = 3504;
	/** 操作方式: touch buttons steer */
	public static final int OPERATION_TOUCH = 0;
	/** 操作方式: tilting the device steers */
	public static final int OPERATION_TILT = 1;
	/** Sideways acceleration (m/s²) that gives full steer. */
	private static final float TILT_FULL_STEER = 5f;

	public enum State {
		READY, RUNNING, FINISH
	}

	public static class RaceData {
		public GameEntity playerCar;
		public List<GameEntity> opponents = new ArrayList<GameEntity>();
		public int totalCircles;
	}

	/** -1 left .. 1 right */
	public float steer;

	private RaceData mRaceData = new RaceData();
	private State mState = State.READY;
	private int mOperationMode = OPERATION_TOUCH;
	private SensorEventListener mTiltListener;

	public Race(GameContext gameContext) {
		super(gameContext);
	}

	public RaceData getRaceData() {
		return mRaceData;
	}

	public GameEntity getPlayerCar() {
		return mRaceData.playerCar;
	}

	/** 该地图从未完成过 */
	public boolean isFirstPlay() {
		// A map counts as never completed when checkIsHasMap returns zero or less.
		return Util.checkIsHasMap(PlayerInfo.MAP_ID) <= 0;
	}

	/** The selected car's speeds, its top speed raised by each of its enhancements held. */
	protected static ComMove createPlayerMove() {
		int index = PlayerInfo.getSelectedCar();
		Init.CarData data = Init.cars.get(index);
		ComMove move = new ComMove();
		// Collections.frequency counts how often the car's index appears in PlayerInfo.streng.
		// With maxSpeed 100, strengSpeed 5 and the index there twice, maxSpeed is 110.
		move.maxSpeed = data.maxSpeed + data.strengSpeed * Collections.frequency(PlayerInfo.streng, index);
		move.acceleration = data.acceleration;
		return move;
	}

	public State getState() {
		return mState;
	}

	/** The mission is reported begun when the race starts running. */
	public void setState(State state) {
		State old = mState;
		mState = state;
		// Only the READY to RUNNING step reports the mission begun, so a second start message
		// reports nothing.
		if (state == State.RUNNING && old == State.READY) {
			Report.mission.onBegin(getCurrentRaceName(getGameContext().getContext()));
		}
	}

	public int getOperationMode() {
		return mOperationMode;
	}

	@Override
	public void handleMessage(int msgId, Object data) {
		switch (msgId) {
		case MSG_START_RACE:
			setState(State.RUNNING);
			break;
		case MSG_SWITCH_OPERATION_MODE:
			setOperationMode((Integer) data);
			break;
		default:
			break;
		}
	}

	private void setOperationMode(int mode) {
		mOperationMode = mode;
		// Steering restarts centred, and any earlier sensor listener is removed before a new one
		// is added, so at most one is registered.
		steer = 0;
		SensorManager sm = (SensorManager) getGameContext().getContext().getSystemService(Context.SENSOR_SERVICE);
		if (mTiltListener != null) {
			sm.unregisterListener(mTiltListener);
			mTiltListener = null;
		}
		if (mode == OPERATION_TILT) {
			// The y acceleration is divided by 5 and clamped to -1..1, so 2.5 m/s² gives 0.5 and 8
			// gives 1.
			mTiltListener = new SensorEventListener() {
				@Override
				public void onSensorChanged(SensorEvent event) {
					// landscape: tilting left/right moves gravity along the y axis
					steer = Math.max(-1f, Math.min(1f, event.values[1] / TILT_FULL_STEER));
				}

				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}
			};
			sm.registerListener(mTiltListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void onDestroy() {
		// Switching back to touch mode unregisters the sensor listener before the game is torn
		// down.
		if (mTiltListener != null) {
			setOperationMode(OPERATION_TOUCH);
		}
		super.onDestroy();
	}

	/** 当前地图名, used as the mission id */
	public static String getCurrentRaceName(Context context) {
		Init.MapData data = Util.getMapData(PlayerInfo.MAP_ID);
		// A map with no data falls back to its id as text.
		return data != null ? data.name : String.valueOf(PlayerInfo.MAP_ID);
	}

	/** mm:ss.hh */
	public static String timeToString(long ms) {
		// For ms 83450: 83450/60000 is 1 minute, 83450/1000%60 is 23 seconds and 83450/10%100 is
		// 45 hundredths, giving 01:23.45.
		return String.format(Locale.US, "%02d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms / 10 % 100);
	}
}
