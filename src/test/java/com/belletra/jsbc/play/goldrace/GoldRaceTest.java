/*
 * Plays the gold race of map 50 in RaceActivity, where the player's car drives by itself and
 * gathers gold into its ComPrize component while a clock on the HUD counts down. After about six
 * seconds the HUD reads 53 or 54, and after 61 seconds the race is finished and the gold is
 * credited to the player. setUp starts each test as a new player on map 50 with no big gold in the
 * first region; Fee is dropped so purchases are not held back by its pay interval. Items are
 * spent, or bought with gold when none are left, through the race's buttons; goldRules drives the
 * gold systems by hand on a paused game.
 */
package com.belletra.jsbc.play.goldrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.main.MainActivityBase;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.ComBuff;
import com.belletra.jsbc.play.ComPrize;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.dialog.MyDialogGoldItem;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.SimpleVector;
import com.ycool.game.cr3d.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GoldRaceTest {
	private Context context;
	private RaceActivity activity;
	private GoldRace race;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Fee.getSingleton may throw before any Fee was made; that RuntimeException is ignored.
		MainActivityBase.mProcessLive = true;
		try {
			// a fresh Fee: its two-second pay interval must not carry over from another test
			Fee.getSingleton().destroy();
		} catch (RuntimeException noFeeYet) {
		}
		context.deleteFile("playerData");
		Init.load(context);
		Init.ReadMap(context);
		Init.ReadCar(context);
		// Map 50 is one of the three gold-race ids that Util.isGoldRace accepts.
		PlayerInfo.MAP_ID = 50;
		// Keeps the first region free of a big gold, so prize counts depend only on the line and
		// small golds.
		GoldRace.GIVE_BIG_GOLD = false;
	}

	private void start() {
		activity = Robolectric.buildActivity(RaceActivity.class).setup().get();
		idle(100);
		race = (GoldRace) activity.getRace();
		assertEquals(Race.State.RUNNING, race.getState());
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** HUD time in seconds */
	private int hudTime() {
		// Parses mm:ss into seconds: "00:53" gives 0 × 60 + 53 = 53.
		String[] t = text(R.id.race_time).split(":");
		return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle(50);
	}

	private int prize() {
		return ((ComPrize) race.getPlayerCar().getComponent(Component.ComponentType.PRIZE)).prize;
	}

	@Test
	public void playAndCollectGold() {
		start();
		// No double-prize item has been used yet, so the multiplier is 1.
		assertEquals(1, GoldRace.PRIZE_MULTI);
		idle(6000);
		// the car drove on by itself through the golds of its lane
		assertTrue(prize() > 0);
		assertEquals(String.valueOf(prize()), text(R.id.race_gold));
		assertTrue(hudTime() >= 53 && hudTime() <= 54);
	}

	@Test
	public void goldItemsAreSpentAndWork() {
		PlayerInfo.setAttrace(1);
		PlayerInfo.setDouble(1);
		PlayerInfo.setOverTime(1);
		PlayerInfo.setNitrogen(1);
		start();
		// auto-eat takes the whole gold line, whatever its lane: 8 × 200 within 3 s, where the
		// middle lane alone gives at most 800
		click(R.id.race_item_autoeat);
		assertEquals(0, PlayerInfo.getAttrace());
		idle(3000);
		// Gold.WORTH_LINE is the worth of one gold of the line, so the whole line of eight is at
		// least 8 × WORTH_LINE.
		assertTrue(prize() >= 8 * Gold.WORTH_LINE);

		click(R.id.race_item_double);
		assertEquals(0, PlayerInfo.getDouble());
		assertEquals(2, GoldRace.PRIZE_MULTI);
		assertEquals("Prize x2!", ShadowToast.getTextOfLatestToast());

		int before = hudTime();
		click(R.id.race_item_addtime);
		idle(100);
		assertEquals(0, PlayerInfo.getOverTime());
		// The added time raises the HUD by at least 39 seconds over the value read before the
		// click.
		assertTrue(hudTime() >= before + 39);

		click(R.id.race_item_addspeed);
		assertEquals(0, PlayerInfo.getNitrogen());
		ComBuff buff = (ComBuff) race.getPlayerCar().getComponent(Component.ComponentType.BUFF);
		assertTrue(buff.getBuff().getRemanentTime() > 9000);
		idle(3000);
		ComMove move = (ComMove) race.getPlayerCar().getComponent(Component.ComponentType.MOVE);
		assertTrue(move.currentSpeed > move.maxSpeed);
	}

	@Test
	public void goldItemIsBoughtWithGoldWhenOut() {
		// 1000 gold is too little for the pack of three, so the purchase below fails.
		PlayerInfo.setMoney(1000);
		start();
		click(R.id.race_item_addtime);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MyDialogGoldItem);
		assertEquals(context.getString(R.string.lge_desc_addtime),
				((TextView) dialog.findViewById(R.id.game_gold_buy_text)).getText().toString());
		// not enough gold: nothing bought, the race goes on
		dialog.findViewById(R.id.game_gold_positive).performClick();
		idle(100);
		assertEquals(0, PlayerInfo.getOverTime());
		assertEquals(1000, PlayerInfo.getMoney());
		// A failed purchase leaves the game controller running.
		assertFalse(race.getGameContext().getGameController().isPaused());

		PlayerInfo.setMoney(1000000);
		// a fresh Fee again, for the pay interval
		Fee.getSingleton().destroy();
		Fee.createSingleton(activity);
		int before = hudTime();
		click(R.id.race_item_addtime);
		ShadowDialog.getLatestDialog().findViewById(R.id.game_gold_positive).performClick();
		idle(100);
		// three bought, one used at once
		assertEquals(400000, PlayerInfo.getMoney());
		assertEquals(2, PlayerInfo.getOverTime());
		assertTrue(hudTime() >= before + 39);

		// the double prize: three for 600,000 gold, one used at once
		PlayerInfo.setMoney(600000);
		Fee.getSingleton().destroy();
		Fee.createSingleton(activity);
		click(R.id.race_item_double);
		ShadowDialog.getLatestDialog().findViewById(R.id.game_gold_positive).performClick();
		idle(100);
		assertEquals(0, PlayerInfo.getMoney());
		assertEquals(2, PlayerInfo.getDouble());
		assertEquals(2, GoldRace.PRIZE_MULTI);
	}

	@Test
	public void timeUpCreditsTheGold() {
		PlayerInfo.setDouble(1);
		start();
		click(R.id.race_item_double);
		idle(61000);
		assertEquals(Race.State.FINISH, race.getState());
		// ComPrize holds the gold before the multiplier; with the double item used, the credit is
		// twice it.
		int won = prize() * 2;
		assertTrue(won > 0);
		// The new player starts with 2,000,000 gold here, so the money is that plus the credit,
		// and mLastGetGoldNumRack50 keeps the amount won.
		assertEquals(2000000 + won, PlayerInfo.getMoney());
		assertEquals(won, PlayerInfo.mLastGetGoldNumRack50);
		// For a gold map the stored time is the start of the wait, here within two minutes of now.
		assertTrue(Math.abs(System.currentTimeMillis() - Util.checkIsHasMap(50)) < 120000);
		assertFalse(PlayerInfo.mGoldGuide);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.race_finish).getVisibility());
		assertEquals("Gold won: " + won, text(R.id.race_finish_text));
		// credited once, and saved
		idle(1000);
		Init.load(context);
		assertEquals(2000000 + won, PlayerInfo.getMoney());
		assertEquals(won, PlayerInfo.mLastGetGoldNumRack50);
		assertFalse(PlayerInfo.mGoldGuide);
	}

	@Test
	public void goldRules() {
		start();
		// The controller is paused so the race's own loop changes nothing while the systems below
		// are updated by hand.
		race.getGameContext().getGameController().pauseGame();
		ComPrize comPrize = (ComPrize) race.getPlayerCar().getComponent(Component.ComponentType.PRIZE);
		comPrize.prize = 0;

		// the car takes the golds of its own lane only, those it reached
		ComModel3D car = (ComModel3D) race.getPlayerCar().getComponent(Component.ComponentType.MODEL3D);
		// The car goes back to the origin, then fresh generator, prize and collision systems are
		// built for it.
		car.clearTranslation();
		GoldGenSystem gen = new GoldGenSystem(race);
		GoldPrizeSystem prizeSystem = new GoldPrizeSystem(race);
		GoldCollisionSystem collision = new GoldCollisionSystem(race, gen, prizeSystem);
		collision.update(0);
		car.translate(0, 0, 600);
		// The car is moved 600 along z between the two updates.
		collision.update(16);
		GoldRegion region = gen.getCurrentGoldRegion();
		int taken = 0;
		for (Gold[] golds : new Gold[][] { region.getGoldLine().getGolds(), region.getSmallGolds() }) {
			for (Gold gold : golds) {
				SimpleVector c = gold.getObject3d().getTransformedCenter();
				// A gold counts as reached when its centre lies within 1 of x = 0, the car's lane,
				// and below z 615; reached golds are hidden and their worth summed.
				boolean reached = Math.abs(c.x) < 1 && c.z < 615;
				assertEquals(reached, !gold.getObject3d().getVisibility());
				taken += reached ? gold.getWorth() : 0;
			}
		}
		assertTrue(taken > 0);
		assertEquals(taken, comPrize.prize);

		// the prize stops at the limit, which can be raised
		int limit = prizeSystem.getPrizeLimit();
		// Worked: the prize is already over 0, so adding the whole limit caps it at exactly the
		// limit.
		prizeSystem.add(limit);
		assertEquals(limit, comPrize.prize);
		prizeSystem.addPrizeLimit(limit);
		// addPrizeLimit(limit) raises the cap to twice the limit, so adding 3 × limit stops at 2 ×
		// limit.
		prizeSystem.add(limit * 3);
		assertEquals(limit * 2, comPrize.prize);

		// a big gold: in the first region only when given, always in the next when forced
		assertNull(gen.getCurrentGoldRegion().getBigGold());
		// Forcing a big gold into the next region is checked on ten fresh generators, and each one
		// shows it visible.
		for (int i = 0; i < 10; i++) {
			GoldGenSystem g = new GoldGenSystem(race);
			g.genBigGoldInNextRegion(true);
			assertTrue(g.getNextGoldRegion().getBigGold().getObject3d().getVisibility());
		}
		GoldRace.GIVE_BIG_GOLD = true;
		assertNotNull(new GoldGenSystem(race).getCurrentGoldRegion().getBigGold());
	}
}
