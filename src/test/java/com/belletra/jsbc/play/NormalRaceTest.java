/*
 * Plays normal races of map 0 in RaceActivity under Robolectric, moving the paused main looper
 * forward with idleFor so race time, speed, laps, items, pausing and finishing happen in simulated
 * milliseconds. Each setUp starts MainActivity, sets the process flag, drops the Fee singleton,
 * deletes and reloads the player file, reloads maps and cars, selects map 0 and shortens its lap
 * to 300. Each test builds its own RaceActivity through start(), and reads car state through the
 * SCORE and MOVE components of the race's entities. tearDown pauses, stops and destroys a race
 * screen that is still alive, so its loop does not run on into the next test.
 */
package com.belletra.jsbc.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.MainActivityBase;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.normalrace.ComScore;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.dialog.DialogLoading;
import com.belletra.jsbc.view2d.dialog.MyDialogGameBuy;
import com.belletra.jsbc.view2d.dialog.MyDialogGamePause;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class NormalRaceTest {
	/**
	 * Kept so tearDown and the pause test can drive the race screen's life cycle.
	 */
	private ActivityController<RaceActivity> controller;
	private RaceActivity activity;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).setup();
		idle(0);
		MainActivityBase.mProcessLive = true;
		// a fresh Fee: its two-second pay interval must not carry over from another test
		Fee.getSingleton().destroy();
		context.deleteFile("playerData");
		Init.load(context);
		Init.ReadMap(context);
		Init.ReadCar(context);
		PlayerInfo.MAP_ID = 0;
		Init.maps.get(0).lapLength = 300;
	}

	/**
	 * Runs only when the test started a race and the screen was not already destroyed.
	 */
	@After
	public void tearDown() {
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Runs every main-looper task due within ms of simulated time, moving the clock forward by
	 * that much.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * The 100 ms idle lets the loading dialog close and the race reach RUNNING before the test
	 * checks it.
	 */
	private void start() {
		controller = Robolectric.buildActivity(RaceActivity.class).setup();
		activity = controller.get();
		idle(100);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle(50);
	}

	/**
	 * ComScore holds the car's distance along the track and its place.
	 */
	private static ComScore score(GameEntity car) {
		return (ComScore) car.getComponent(Component.ComponentType.SCORE);
	}

	private static ComMove move(GameEntity car) {
		return (ComMove) car.getComponent(Component.ComponentType.MOVE);
	}

	@Test
	public void raceCountsTimeSpeedLapsAndPlace() {
		start();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof DialogLoading);
		assertFalse(loading.isShowing());
		assertEquals(Race.State.RUNNING, activity.getRace().getState());
		assertEquals("2", text(R.id.race_total_circle));
		assertEquals("1", text(R.id.race_circle));
		// the player starts at the back of the grid
		assertEquals("4", text(R.id.race_ranking));

		// At 3.1 s of simulated time the HUD reads 00:03 and the speed is over 100.
		idle(3000);
		assertEquals("00:03", text(R.id.race_time));
		assertTrue(Integer.parseInt(text(R.id.race_speed)) > 100);
		// At 4.6 s the first 300-long lap is done; the toast's lap time starting with 00:0 means
		// the lap took under ten seconds.
		idle(1500);
		// first lap done: lap 2 shows with the lap's time
		assertEquals("2", text(R.id.race_circle));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Lap 1: 00:0"));

		// the touch buttons steer
		Race race = activity.getRace();
		View left = activity.findViewById(R.id.race_left);
		// A press on the left button sets steer to -1 at once; after 200 ms the car has moved to
		// negative x.
		left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(-1f, race.steer, 0);
		idle(200);
		assertTrue(((ComModel3D) race.getPlayerCar()
				.getComponent(Component.ComponentType.MODEL3D)).position().x < 0);
	}

	@Test
	public void itemsAreSpentAndWork() {
		PlayerInfo.setItemSpeedUp(2);
		PlayerInfo.setItemMissile(1);
		PlayerInfo.setItemMine(1);
		// A longer lap than the 300 of setUp, for this test only.
		Init.maps.get(0).lapLength = 2000;
		start();
		idle(2000);
		NormalRace race = (NormalRace) activity.getRace();
		GameEntity player = race.getPlayerCar();

		// the missile hits the nearest car ahead only
		GameEntity ahead = null;
		// The car ahead is the opponent with the smallest distance still over the player's; with
		// no car ahead it stays null and no car may be slowed.
		for (GameEntity car : race.getRaceData().opponents) {
			float d = score(car).distance;
			if (d > score(player).distance && (ahead == null || d < score(ahead).distance)) {
				ahead = car;
			}
		}
		float[] before = new float[3];
		for (int i = 0; i < 3; i++) {
			before[i] = move(race.getRaceData().opponents.get(i)).currentSpeed;
		}
		activity.findViewById(R.id.race_item_missile).performClick();
		idle(20);
		assertEquals(0, PlayerInfo.getItemMissile());
		for (int i = 0; i < 3; i++) {
			GameEntity car = race.getRaceData().opponents.get(i);
			// Only the car ahead falls below half its speed from before the missile; every other
			// opponent keeps more than half.
			assertEquals(car == ahead, move(car).currentSpeed < before[i] * 0.5f);
		}

		click(R.id.race_item_speedup);
		assertEquals(1, PlayerInfo.getItemSpeedUp());
		// The button's label shows the count left after the use.
		assertEquals("Speed-up ×1", text(R.id.race_item_speedup));
		ComBuff buff = (ComBuff) player.getComponent(Component.ComponentType.BUFF);
		assertTrue(buff.getBuff().getRemanentTime() > 9000);
		assertTrue(((ComEffect) player.getComponent(Component.ComponentType.EFFECT)).showSpeedUpEffect);
		idle(3000);
		// faster than its top speed under the buff
		assertTrue(move(player).currentSpeed > move(player).maxSpeed);

		// the mine lies where the player is; the next car to come by (the one behind) is hit
		GameEntity behind = null;
		for (GameEntity car : race.getRaceData().opponents) {
			float d = score(car).distance;
			if (d < score(player).distance && (behind == null || d > score(behind).distance)) {
				behind = car;
			}
		}
		float mineAt = score(player).distance;
		activity.findViewById(R.id.race_item_mine).performClick();
		assertEquals(0, PlayerInfo.getItemMine());
		boolean hit = false;
		// Polls every 16 ms, at most 300 times (4.8 s), for a frame in which that car's speed
		// drops below half; it must then have reached the mine's distance.
		for (int t = 0; t < 300 && !hit; t++) {
			float speed = move(behind).currentSpeed;
			idle(16);
			hit = move(behind).currentSpeed < speed * 0.5f;
		}
		assertTrue(hit);
		assertTrue(score(behind).distance >= mineAt);
	}

	/**
	 * With no missiles, a press opens the buy dialog instead of firing; its positive button buys,
	 * and the dialog is closed afterwards.
	 */
	private Dialog buyMissileWhenOut() {
		PlayerInfo.setItemMissile(0);
		start();
		idle(1000);
		click(R.id.race_item_missile);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MyDialogGameBuy);
		dialog.findViewById(R.id.game_buy_positiveButton).performClick();
		idle(100);
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void itemBoughtWithGoldWhenOutIsUsed() {
		int money = PlayerInfo.getMoney();
		buyMissileWhenOut();
		// three bought, one used at once
		assertEquals(2, PlayerInfo.getItemMissile());
		// Worked: three missiles bought for 600,000 gold, one fired at once, so 2 remain and the
		// label reads ×2.
		assertEquals(money - 600000, PlayerInfo.getMoney());
		assertEquals("Missile ×2", text(R.id.race_item_missile));
		boolean hit = false;
		for (GameEntity car : activity.getRace().getRaceData().opponents) {
			// The fired missile shows as some opponent under half the player's speed.
			hit |= move(car).currentSpeed < move(activity.getRace().getPlayerCar()).currentSpeed * 0.5f;
		}
		assertTrue(hit);
	}

	@Test
	public void itemNotPaidGivesNothingAndTheRaceGoesOn() {
		PlayerInfo.setMoney(0);
		buyMissileWhenOut();
		// Without gold nothing is bought, and race time still grows over the next 500 ms, so the
		// race was not left paused.
		assertEquals(0, PlayerInfo.getItemMissile());
		long time = ((NormalRace) activity.getRace()).getScoreSystem().raceTime;
		idle(500);
		assertTrue(((NormalRace) activity.getRace()).getScoreSystem().raceTime > time);
	}

	@Test
	public void pauseMenuContinueAgainExit() {
		start();
		idle(1000);
		NormalRace race = (NormalRace) activity.getRace();
		click(R.id.race_pause);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu instanceof MyDialogGamePause && menu.isShowing());
		// While the menu is open race time stays the same over a full second.
		long time = race.getScoreSystem().raceTime;
		idle(1000);
		assertEquals(time, race.getScoreSystem().raceTime);

		menu.findViewById(R.id.dialog_game_continue).performClick();
		idle(500);
		assertFalse(menu.isShowing());
		assertTrue(race.getScoreSystem().raceTime > time);

		// leaving the screen pauses with the menu too; again starts a new race from its start
		controller.pause();
		idle(50);
		menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		// The screen is resumed before pressing again, so the new race starts on a running screen.
		controller.resume();
		menu.findViewById(R.id.dialog_game_again).performClick();
		idle(100);
		NormalRace again = (NormalRace) activity.getRace();
		assertNotSame(race, again);
		assertEquals(Race.State.RUNNING, again.getState());
		// The new race is a new NormalRace object, RUNNING, with under 200 ms on its clock.
		assertTrue(again.getScoreSystem().raceTime < 200);

		activity.onBackPressed();
		idle(50);
		menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.dialog_game_exit).performClick();
		idle(50);
		// Exit finishes the screen and starts SelectMap.
		assertTrue(activity.isFinishing());
		assertEquals(SelectMap.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void finishRewardsAndKeepsTheBestRecord() {
		// the fastest car wins
		PlayerInfo.car.add(3);
		PlayerInfo.setSelectedCar(3);
		// With car 3 and a 1000-long lap, both laps are done within the 15 s of simulated time
		// that follow.
		Init.maps.get(0).lapLength = 1000;
		int money = PlayerInfo.getMoney();
		start();
		idle(15000);
		NormalRace race = (NormalRace) activity.getRace();
		assertEquals(Race.State.FINISH, race.getState());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.race_finish).getVisibility());
		long time = race.getScoreSystem().raceTime;
		// First place pays 30,000 gold, and the guide flag is cleared.
		assertEquals("Place 1, time " + Race.timeToString(time) + ", reward 30000", text(R.id.race_finish_text));
		assertEquals(money + 30000, PlayerInfo.getMoney());
		assertFalse(PlayerInfo.Guide);
		// saved
		Init.load(activity);
		assertEquals(money + 30000, PlayerInfo.getMoney());
		// checkIsHasMap returns the stored time of an owned map, here the race's own time; the
		// ranking stored is 1.
		assertEquals(time, Util.checkIsHasMap(0));
		assertEquals(1, Util.returnMapRanking(0));

		// a slower race in a lower place gets that place's reward and leaves the record alone
		PlayerInfo.setSelectedCar(0);
		click(R.id.race_again);
		assertEquals("1", text(R.id.race_circle));
		idle(15000);
		race = (NormalRace) activity.getRace();
		assertEquals(Race.State.FINISH, race.getState());
		assertTrue(race.getScoreSystem().raceTime > time);
		int place = score(race.getPlayerCar()).ranking;
		assertTrue(place > 1);
		assertTrue(text(R.id.race_finish_text).startsWith("Place " + place));
		// The second race pays the reward of its own place from Util.getMapReward, on top of the
		// first 30,000.
		assertEquals(money + 30000 + Util.getMapReward(0, place), PlayerInfo.getMoney());
		// The slower time and lower place leave the stored time and the ranking 1 of the first
		// race unchanged.
		assertEquals(time, Util.checkIsHasMap(0));
		assertEquals(1, Util.returnMapRanking(0));

		click(R.id.race_back);
		assertEquals(SelectMap.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
