/*
 * Tests Fee's pay and paySilence against PlayBilling's test paid flag, checking what the player's
 * counters gain or keep, and Fee's gold path for cars. Every test starts from a deleted save file,
 * so PlayerInfo holds new-player values. Fee keeps the time of the last request it took in
 * mPayTime and turns away another one soon after. later() runs work posted to the main looper and
 * zeroes that field by reflection, so each request is taken. tearDown clears the static paid flag
 * so it cannot reach another test.
 */
package com.belletra.jsbc.thridparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.billingstub.PlayBilling;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.store.Store;
import com.ycool.game.cr3d.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.IntSupplier;

/** Billing: Google Play answers, gold payments and their failures, from the store. */
@RunWith(RobolectricTestRunner.class)
public class FeeTest {
	/**
	 * Records which PayResult callback Fee calls: paid false with failCode still -1 means neither
	 * callback ran.
	 */
	static class Result extends PayResult {
		boolean paid;
		int failCode = -1;

		@Override
		public void paySuccess(boolean needClearDialog) {
			paid = true;
		}

		@Override
		public void payFail(Context context, int resultCode) {
			failCode = resultCode;
		}
	}

	@Before
	public void setUp() {
		WooUtils.mainThreadHandler = null; // no race runs
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Without a save file, Init.load gives new-player values (2,000,000 gold, car 0), so
		// counts and gold never carry over between tests.
		main.deleteFile("playerData");
		Init.load(main);
		Robolectric.buildActivity(Store.class).setup();
	}

	@After
	public void tearDown() {
		// The paid flag is static, so a paid run would otherwise also pay in later tests.
		PlayBilling.setPaidForTest(false);
	}

	/** Runs what is posted, then lets the next request pass Fee's two-second guard. */
	private static void later() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Field f = Fee.class.getDeclaredField("mPayTime");
		f.setAccessible(true);
		// A zero time makes Fee treat the next request as if none came before it.
		f.setLong(Fee.getSingleton(), 0L);
	}

	@Test
	public void everyProductGrantsItsItemOnlyWhenPaid() throws Exception {
		// item name, whether Fee.pay (items with a dialog) or paySilence sends it, what it grants
		Object[][] products = {
				{"Gold", true, (IntSupplier) PlayerInfo::getMoney},
				{"Map", true, (IntSupplier) () -> PlayerInfo.map.size()},
				{"GoldRaceTicket", true, (IntSupplier) PlayerInfo::getGoldRaceTicket},
				{"Missile", false, (IntSupplier) PlayerInfo::getItemMissile},
				{"Mine", false, (IntSupplier) PlayerInfo::getItemMine},
				{"SpeedUp", false, (IntSupplier) PlayerInfo::getItemSpeedUp},
				{"AutoEatGold", false, (IntSupplier) PlayerInfo::getAttrace},
				{"AddTime", false, (IntSupplier) PlayerInfo::getOverTime},
				{"AddSpeed", false, (IntSupplier) PlayerInfo::getNitrogen},
		};
		// The unpaid round runs over all nine products first, then the paid round; each product
		// compares with its own before value, so the rounds do not depend on each other.
		for (boolean paid : new boolean[] {false, true}) {
			PlayBilling.setPaidForTest(paid);
			for (Object[] p : products) {
				String name = (String) p[0];
				IntSupplier count = (IntSupplier) p[2];
				int before = count.getAsInt();
				// The call before the request clears the guard left by the last product; the call
				// after runs the posted work, so any grant is in place before the count is read
				// again.
				later();
				if ((Boolean) p[1]) {
					Fee.getSingleton().pay(name, new Result());
				} else {
					Fee.getSingleton().paySilence(name, new Result());
				}
				later();
				if (paid) {
					// Only growth is checked, since products grant different amounts.
					assertTrue(name + " granted when paid", count.getAsInt() > before);
				} else {
					assertEquals(name + " not granted when unpaid", before, count.getAsInt());
				}
			}
		}
	}

	@Test
	public void goldPathTakesGoldAndFailsWithoutGoldOrItem() throws Exception {
		// 20,000,000 covers Car_2's price of 10,880,000 and leaves 9,120,000, as the next lines
		// expect.
		PlayerInfo.setMoney(20000000);
		later();
		Result car = new Result();
		Fee.getSingleton().pay("Car_2", car);
		assertTrue(car.paid);
		assertEquals(20000000 - 10880000, PlayerInfo.getMoney());
		// Car_2 is stored as car index 1 in PlayerInfo.car; Car_3 is checked below as index 2.
		assertTrue(PlayerInfo.car.contains(1));

		// a second request within two seconds only shows the wait toast
		ShadowToast.reset();
		// No later() here, so mPayTime still holds the Car_2 request's time.
		Result tooSoon = new Result();
		Fee.getSingleton().pay("Car_3", tooSoon);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lge_wait_a_moment),
				ShadowToast.getTextOfLatestToast());
		assertFalse(tooSoon.paid);
		// Only the wait toast appears: neither callback runs.
		assertEquals(-1, tooSoon.failCode);
		assertFalse(PlayerInfo.car.contains(2));

		later();
		PlayerInfo.setMoney(100);
		Result poor = new Result();
		Fee.getSingleton().pay("Car_3", poor);
		// With 100 gold Fee calls payFail with 7, and the gold is left as it was.
		assertEquals(7, poor.failCode);
		assertEquals(100, PlayerInfo.getMoney());
		assertFalse(PlayerInfo.car.contains(2));

		later();
		ShadowToast.reset();
		Result unknown = new Result();
		Fee.getSingleton().pay("NoSuchItem", unknown);
		// An unknown name fails with its own code and shows no toast.
		assertEquals(9, unknown.failCode);
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
