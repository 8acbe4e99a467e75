/*
 * Tests the store screen, which the main menu's store button opens. Tapping an item tile opens a
 * dialog whose plus and minus set a count and whose total is price times count. OK then charges
 * gold for the items, or shows the not-enough-gold toast and changes nothing. The gold tile goes
 * to PlayBilling instead and grants gold only when the test paid flag is set. The static helpers
 * resetPayTime, shown and idle are also used by CarTest.
 */
package com.belletra.jsbc.view2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.billingstub.PlayBilling;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StoreTest {
	/**
	 * Built from the intent the main menu's store button started.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.deleteFile("playerData");
		Init.load(main);
		main.findViewById(R.id.main_store).performClick();
		store = Robolectric.buildActivity(Store.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		// Fee is a static singleton, so a pay time from an earlier test would make the first
		// purchase too soon.
		resetPayTime();
	}

	@After
	public void tearDown() {
		// The paid flag is static and would otherwise reach later tests.
		PlayBilling.setPaidForTest(false);
	}

	/** Allows the next Fee.pay at once (Fee refuses a second pay within 2 s). */
	static void resetPayTime() throws Exception {
		Field f = Fee.class.getDeclaredField("mPayTime");
		f.setAccessible(true);
		f.setLong(Fee.getSingleton(), 0L);
	}

	/** The number that Util.showNum shows in a group. */
	static long shown(ViewGroup group) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			// Each child's resource id is compared with numToImg35 for every digit from 0 to 9, so
			// the children left to right give the digits from the most significant down; images 1,
			// 4, 0, 0, 0, 0, 0 give 1400000. A group with no digit images leaves the string empty,
			// and parseLong then throws.
			int res = shadowOf(((ImageView) group.getChildAt(i)).getDrawable()).getCreatedFromResId();
			for (int d = 0; d < 10; d++) {
				if (Util.numToImg35(d) == res) {
					s.append(d);
				}
			}
		}
		return Long.parseLong(s.toString());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Dialog clickTile(int tile) {
		store.findViewById(tile).performClick();
		idle();
		// After idle the latest dialog is the one the tile opened.
		return ShadowDialog.getLatestDialog();
	}

	private void assertSaved() {
		int money = PlayerInfo.getMoney();
		// The -1 is overwritten by load, so a match shows the amount came from the save file and
		// not from memory.
		PlayerInfo.setMoney(-1);
		Init.load(store);
		assertEquals(money, PlayerInfo.getMoney());
	}

	@Test
	public void buyOneItemWithGold() {
		Dialog dialog = clickTile(R.id.store_two);
		// The count starts at 1, so the total is this tile's unit price of 600,000.
		assertEquals(600000, shown((ViewGroup) dialog.findViewById(R.id.store_total)));
		dialog.findViewById(R.id.store_ok).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, PlayerInfo.getItemMissile());
		// 2,000,000 - 600,000 = 1,400,000.
		assertEquals(1400000, PlayerInfo.getMoney());
		assertSaved();
		assertEquals(1, PlayerInfo.getItemMissile());
		assertEquals(1400000, shown((ViewGroup) store.findViewById(R.id.money)));
		Dialog notice = ShadowDialog.getLatestDialog();
		// After the purchase a three-button notice is shown; its left button closes it.
		assertTrue(notice instanceof MyDialog3ButtonText && notice.isShowing());
		notice.findViewById(R.id.dialog_left_button).performClick();
		assertFalse(notice.isShowing());
	}

	@Test
	public void countUpAndDownChargesPriceTimesCount() {
		PlayerInfo.setMoney(5000000);
		Dialog dialog = clickTile(R.id.store_three);
		// The count goes 1, 2, 3, 4 and back to 3.
		for (int id : new int[] { R.id.store_plus, R.id.store_plus, R.id.store_plus, R.id.store_minus }) {
			dialog.findViewById(id).performClick();
		}
		assertEquals(3, shown((ViewGroup) dialog.findViewById(R.id.store_num)));
		// 3 × 600,000 = 1,800,000, and 5,000,000 - 1,800,000 leaves 3,200,000.
		assertEquals(1800000, shown((ViewGroup) dialog.findViewById(R.id.store_total)));
		dialog.findViewById(R.id.store_ok).performClick();
		idle();
		assertEquals(3, PlayerInfo.getItemMine());
		assertEquals(3200000, PlayerInfo.getMoney());

		// down to one again: one unit's price, and minus stops at one
		dialog = clickTile(R.id.store_one);
		// The count goes 2, then 1, and stays at 1 on the second minus.
		for (int id : new int[] { R.id.store_plus, R.id.store_minus, R.id.store_minus }) {
			dialog.findViewById(id).performClick();
		}
		assertEquals(600000, shown((ViewGroup) dialog.findViewById(R.id.store_total)));
	}

	@Test
	public void tooLittleGoldTakesNothing() {
		PlayerInfo.setMoney(1000000);
		Dialog dialog = clickTile(R.id.store_one);
		// Two of store_one at 600,000 each cost 1,200,000, more than the 1,000,000 held.
		dialog.findViewById(R.id.store_plus).performClick();
		dialog.findViewById(R.id.store_ok).performClick();
		idle();
		assertEquals(1000000, PlayerInfo.getMoney());
		assertEquals(0, PlayerInfo.getItemSpeedUp());
		assertEquals(store.getString(R.string.lge_pay_not_enough_gold), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goldTileBuysGoldOnlyWhenBillingPays() throws Exception {
		store.findViewById(R.id.store_four).performClick();
		idle();
		// Unpaid: the gold tile leaves the new-player 2,000,000 as it was.
		assertEquals(2000000, PlayerInfo.getMoney());

		resetPayTime();
		PlayBilling.setPaidForTest(true);
		store.findViewById(R.id.store_four).performClick();
		idle();
		// Paid: the tile adds 6,000,000, and the money panel shows the new total.
		assertEquals(8000000, PlayerInfo.getMoney());
		assertEquals(8000000, shown((ViewGroup) store.findViewById(R.id.money)));
	}
}
