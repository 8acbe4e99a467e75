/*
 * Static bridge from UI code to the game. Restart, pause and resume are sent as android Messages
 * to WooUtils.mainThreadHandler, using what codes from RaceActivity. Race start, mode switching,
 * item use and generic messages go to the GameHandler that GameFactory keeps under
 * RaceActivity.GAME_NAME. Pause sets arg1 to choose whether a menu is shown. Only the pause and
 * resume methods and sendMessage check their target before sending.
 */
package com.belletra.jsbc.util;

import android.os.Message;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.components.GameHandler;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.framework.GameFactory;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.goldrace.GoldItemSystem;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.ycool.game.cr3d.R;

/**
 * 3D游戏控制类
 */
public class Handler3D {
	
	/**
	 * 重新开始游戏
	 */
    public static void restartGame() {
    	// This method does not test mainThreadHandler for null first, so call it only after that
    	// handler is set.
    	WooUtils.mainThreadHandler.sendEmptyMessage(RaceActivity.MSG_RESTART);
    }
    
	/**
	 * 暂停游戏界面
	 */
    public static void pauseGameWithMenu() {
    	if (WooUtils.mainThreadHandler != null) {
	        // Message.obtain takes a message from Android's shared pool rather than allocating a
	        // new one.
	        Message msg = Message.obtain();
	        msg.what = RaceActivity.MSG_PAUSE;
	        msg.arg1 = 1; // 1 for show menu, 0 for not
	        WooUtils.mainThreadHandler.sendMessage(msg);
    	}
    }
    
	/**
	 * 暂停游戏，没有菜单
	 */
    public static void pauseGameWithoutMenu() {
    	if (WooUtils.mainThreadHandler != null) {
	        Message msg = Message.obtain();
	        msg.what = RaceActivity.MSG_PAUSE;
	        msg.arg1 = 0; // 1 for show menu, 0 for not
	        WooUtils.mainThreadHandler.sendMessage(msg);
    	}
    }
    
	/**
	 * 恢复游戏
	 */
    public static void resumeGame() {
    	if (WooUtils.mainThreadHandler != null) {
	        // arg1 is not set, so the resume message carries no menu flag.
	        Message msg = Message.obtain();
	        msg.what = RaceActivity.MSG_RESUME;
	        WooUtils.mainThreadHandler.sendMessage(msg);
    	}
    }
    
	/**
	 * 通知游戏开始比赛
	 */
    public static void startRace() {
    	// Requires a registered race game handler, and does not check that the game is running.
    	GameFactory.getGameHandler(RaceActivity.GAME_NAME).sendMessage(Race.MSG_START_RACE, null);
    }
    
	/**
	 * 通知游戏切换操作方式
	 */
    public static void switchOperationMode(int mode) {
    	// mode is sent as a boxed Integer in the message's data argument.
    	GameFactory.getGameHandler(RaceActivity.GAME_NAME).sendMessage(Race.MSG_SWITCH_OPERATION_MODE, mode);
    }
    
	/**
	 * 发送消息
	 */
	public static void sendMessage(int msgId, Object[] msgDatas) {
		// Messages sent while the race game is not running are dropped without notice.
		if (GameFactory.isGameRuning(RaceActivity.GAME_NAME)) {
			GameHandler handler = GameFactory.getGameHandler(RaceActivity.GAME_NAME);
			handler.sendMessage(msgId, msgDatas);
		}
	}
	
	/**
	 * 游戏中使用道具
	 * @param who 使用道具车的实例
	 */
	public static void useItem(String usePropType, GameEntity who) {
		// The handler is fetched without checking GameFactory.isGameRuning first.
		GameHandler handler = GameFactory.getGameHandler(RaceActivity.GAME_NAME);
		// usePropType must not be null, since equals is called on it. The first three names map to
		// NormalRace codes and the last four to GoldItemSystem codes. Only Missile and Mine also
		// play a sound, after sending; for example, "Mine" sends MSG_USE_ITEM_MINE and then plays
		// R.raw.mine.
		if (usePropType.equals("SpeedUp")) {
			handler.sendMessage(NormalRace.MSG_USE_ITEM_SPEED_UP, who);
		} else if (usePropType.equals("Missile")) {
			handler.sendMessage(NormalRace.MSG_USE_ITEM_MISSILE, who);
			SoundPlayer.getSingleton().playSound(R.raw.missible);
		} else if (usePropType.equals("Mine")) {
			handler.sendMessage(NormalRace.MSG_USE_ITEM_MINE, who);
			SoundPlayer.getSingleton().playSound(R.raw.mine);
		} else if (usePropType.equals("AddTime")) {
			handler.sendMessage(GoldItemSystem.MSG_USE_ITEM_ADD_TIME, who);
		} else if (usePropType.equals("AutoEatGold")) {
			handler.sendMessage(GoldItemSystem.MSG_USE_ITEM_AUTO_EAT_GOLD, who);
		} else if (usePropType.equals("DoublePrize")) {
			handler.sendMessage(GoldItemSystem.MSG_USE_ITEM_DOUBLE_PRIZE, who);
		} else if (usePropType.equals("AddSpeed")) {
			handler.sendMessage(GoldItemSystem.MSG_USE_ITEM_ADD_SPEED, who);
		}
		else {
			// Names are matched case-sensitively, so "speedup" or an empty string reaches this
			// branch and throws.
			throw new RuntimeException("尝试使用不存在的道具：" + usePropType);
		}
	}
}
