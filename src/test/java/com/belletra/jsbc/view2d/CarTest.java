/*
 * Walks the screens the main menu leads to: car selection, car enhancement and map selection. Each
 * screen is built from the intent the one before it started, not opened on its own. The tests
 * check each tile's status image, gold purchases of cars and enhancements, and that results
 * survive Init.load. idle, resetPayTime and shown come from StoreTest.
 */
package com.belletra.jsbc.view2d;

import static com.belletra.jsbc.view2d.StoreTest.idle;
import static com.belletra.jsbc.view2d.StoreTest.resetPayTime;
import static com.belletra.jsbc.view2d.StoreTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.ycool.game.cr3d.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CarTest {
	/**
	 * The main menu activity made in setUp; its begin button leads to the car screen.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.deleteFile("playerData");
		Init.load(main);
		// Fee is a static singleton, so a pay time left by an earlier test would make the first
		// purchase here too soon.
		resetPayTime();
	}

	private SelectCar openSelectCar() {
		main.findViewById(R.id.main_begin).performClick();
		return start(SelectCar.class, main);
	}

	private static <T extends Activity> T start(Class<T> c, Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails at once if another screen was started; getNextStartedActivity takes the intent off
		// the list, so each call checks the next start.
		assertEquals(c.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(c, next).setup().get();
	}

	/** Clicks a car tile and the dialog's positive button. */
	private void choose(SelectCar screen, int car) {
		((ViewGroup) screen.findViewById(R.id.car_list)).getChildAt(car).performClick();
		// The tile click shows the confirm dialog, taken here as the latest dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.car_positiveButton).performClick();
		// Posted work runs before the dialog is checked; it must close whether the purchase worked
		// or not.
		idle();
		assertFalse(dialog.isShowing());
	}

	private static String mark(SelectCar screen, int car) {
		// The third child (index 2) of a tile is its status image; its resource entry name is
		// car_selected, car_owned or car_locked.
		ViewGroup tile = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.car_list)).getChildAt(car);
		return screen.getResources().getResourceEntryName(
				shadowOf(((android.widget.ImageView) tile.getChildAt(2)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pickOwnedCar() {
		// Car 2 is owned before the screen opens, so its tile starts as owned and choosing it
		// needs no purchase.
		PlayerInfo.car.add(2);
		SelectCar screen = openSelectCar();
		assertEquals("car_selected", mark(screen, 0));
		assertEquals("car_owned", mark(screen, 2));
		choose(screen, 2);
		assertEquals(2, PlayerInfo.getSelectedCar());
		assertEquals("car_selected", mark(screen, 2));
		assertEquals("car_owned", mark(screen, 0));
		// Reloading proves the choice was saved; gold is still the new-player 2,000,000 because an
		// owned car costs nothing.
		Init.load(main);
		assertEquals(2, PlayerInfo.getSelectedCar());
		assertEquals(2000000, PlayerInfo.getMoney());
	}

	@Test
	public void buyCarWithGold() throws Exception {
		SelectCar screen = openSelectCar();
		assertEquals("car_locked", mark(screen, 2));
		// Car_3 costs 6,880,000 gold: too little gold changes nothing
		choose(screen, 2);
		// The failed purchase leaves only the new player's car 0 owned.
		assertEquals(Arrays.asList(0), PlayerInfo.car);
		assertEquals(2000000, PlayerInfo.getMoney());
		assertEquals(screen.getString(R.string.lge_pay_not_enough_gold), ShadowToast.getTextOfLatestToast());

		// The failed attempt still stored a pay time, so it is cleared before the second try.
		resetPayTime();
		PlayerInfo.setMoney(7000000);
		choose(screen, 2);
		assertEquals(Arrays.asList(0, 2), PlayerInfo.car);
		assertEquals(2, PlayerInfo.getSelectedCar());
		// 7,000,000 - 6,880,000 = 120,000, the same number the money panel shows.
		assertEquals(120000, PlayerInfo.getMoney());
		assertEquals(120000, shown((ViewGroup) screen.findViewById(R.id.money)));
		assertEquals("car_selected", mark(screen, 2));
		Init.load(main);
		assertEquals(Arrays.asList(0, 2), PlayerInfo.car);
		assertEquals(120000, PlayerInfo.getMoney());
	}

	@Test
	public void enhancementIsBoughtWithGold() throws Exception {
		// level = entries of the selected car's index; EnchanceCar_1 costs 4,000,000 gold
		PlayerInfo.streng.add(1);
		// Index 1 is added before the screen opens; the selected car is 0.
		SelectCar screen = openSelectCar();
		screen.findViewById(R.id.streng).performClick();
		CarStreng streng = start(CarStreng.class, screen);
		TextView level = (TextView) streng.findViewById(R.id.streng_level);
		// The level reads 0 even though streng holds one entry, because that entry is 1, not the
		// selected car's 0.
		assertTrue(level.getText().toString().endsWith(": 0"));
		streng.findViewById(R.id.buy).performClick();
		idle();
		assertEquals(Arrays.asList(1), PlayerInfo.streng);
		assertEquals(2000000, PlayerInfo.getMoney());
		assertEquals(streng.getString(R.string.lge_pay_not_enough_gold), ShadowToast.getTextOfLatestToast());

		resetPayTime();
		PlayerInfo.setMoney(5000000);
		streng.findViewById(R.id.buy).performClick();
		idle();
		// The purchase appends index 0, so the level becomes 1; 5,000,000 - 4,000,000 leaves
		// 1,000,000.
		assertEquals(Arrays.asList(1, 0), PlayerInfo.streng);
		assertEquals(1000000, PlayerInfo.getMoney());
		assertEquals(1000000, shown((ViewGroup) streng.findViewById(R.id.money)));
		assertTrue(level.getText().toString().endsWith(": 1"));
		streng.findViewById(R.id.back).performClick();
		assertTrue(streng.isFinishing());

		// A race on map 0 with car 0 selected shows whether the bought level reaches the player's
		// car.
		PlayerInfo.MAP_ID = 0;
		RaceActivity race = Robolectric.buildActivity(RaceActivity.class).setup().get();
		Init.CarData car = Init.cars.get(0);
		ComMove move = (ComMove) race.getRace().getPlayerCar().getComponent(Component.ComponentType.MOVE);
		// With one level the player car's maxSpeed is the car's base maxSpeed plus one
		// strengSpeed.
		assertEquals(car.maxSpeed + car.strengSpeed, move.maxSpeed, 0);
	}

	@Test
	public void nextLeadsToSelectMapAndBack() {
		SelectCar screen = openSelectCar();
		screen.findViewById(R.id.next).performClick();
		// Next closes the car screen; back on the map screen starts the car screen again.
		assertTrue(screen.isFinishing());
		SelectMap map = start(SelectMap.class, screen);
		map.findViewById(R.id.select_map_back).performClick();
		start(SelectCar.class, map);
	}
}
