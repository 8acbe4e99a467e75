/*
 * Drives the main menu through Robolectric, with a new player before every test: the saved player
 * file is deleted and the static player, map and car data are loaded again, then MainActivity is
 * built and the main looper drained. Buttons are pressed through one helper that finds the view in
 * an activity or a dialog, asserts that a click listener took the click and drains the looper, so
 * posted work has run before the checks. Saved state is checked by calling Init.load again and
 * reading PlayerInfo, so a value seen after that reload was written to the file. Toasts, dialogs
 * and started activities are read back from Robolectric's shadows.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belletra.giftcode.GiftCodeServer;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.set.Set;
import com.ycool.game.cr3d.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu's jobs, each from the app's start (MainActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainMenuTest {
	private Application app;

	/**
	 * Deleting the file must come before Init.load, so the load that follows starts from no saved
	 * data rather than what an earlier test saved.
	 */
	@Before
	public void newPlayer() {
		app = RuntimeEnvironment.getApplication();
		// PlayerInfo is static and MainActivity loads it only once a process: start each test as a new player.
		app.getFileStreamPath("playerData").delete();
		Init.load(app);
		Init.ReadMap(app);
		Init.ReadCar(app);
	}

	/**
	 * setup() runs create, start and resume; the idle then runs what they posted, such as the gift
	 * dialog, before the test looks at the screen.
	 */
	private MainActivity start() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return a;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The owner must be a Dialog or an Activity, anything else fails the cast. performClick
	 * returns false when the view has no click listener, so the assertion also catches a button
	 * that does nothing.
	 */
	private static void click(Object owner, int id) {
		View v = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((android.app.Activity) owner).findViewById(id);
		assertTrue(v.performClick());
		idle();
	}

	/**
	 * Reads a string resource so toast texts are compared with the app's own wording.
	 */
	private String text(int id) {
		return app.getString(id);
	}

	@Test
	public void startShowsNewPlayerPanel() {
		MainActivity a = start();
		assertEquals(View.VISIBLE, a.findViewById(R.id.new_player_layout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.begin_page).getVisibility());
		// Starting alone writes the player file, before any gift is claimed.
		assertTrue(app.getFileStreamPath("playerData").exists());
	}

	@Test
	public void newPlayerGiftClaimedOnce() {
		MainActivity a = start();
		click(a, R.id.main_new_player_get);
		assertEquals(text(R.string.lge_lingqu_success), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.begin_page).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.new_player_layout).getVisibility());
		// Reloading from the file shows that the claimed flag was saved, not only changed in
		// memory.
		Init.load(app);
		assertFalse(PlayerInfo.mNewPlayerGift);
		// The latest toast is cleared, so a null text afterwards means the second claim showed no
		// toast at all.
		ShadowToast.reset();
		a.newPlayer(null);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hourlyGiftAddsItemsAndListsThem() {
		// A returning player whose last login lies just over an hour back, saved before the start
		// so MainActivity reads it from the file.
		PlayerInfo.mNewPlayerGift = false;
		PlayerInfo.mLastLoginDate = System.currentTimeMillis() - 61 * 60 * 1000;
		Init.save(app);
		MainActivity a = start();
		int total = PlayerInfo.getItemSpeedUp() + PlayerInfo.getItemMissile() + PlayerInfo.getItemMine();
		assertTrue(total >= 1 && total <= 6); // five speed-ups come with one missile
		assertTrue(System.currentTimeMillis() - PlayerInfo.mLastLoginDate < 60000);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		int[] rows = { R.id.gift_item1, R.id.gift_item2, R.id.gift_item3 };
		int[] nums = { R.id.gift_item1_num, R.id.gift_item2_num, R.id.gift_item3_num };
		int[] got = { PlayerInfo.getItemSpeedUp(), PlayerInfo.getItemMissile(), PlayerInfo.getItemMine() };
		for (int i = 0; i < 3; i++) {
			// randomGiftHashMap keeps the counts as item1 to item3 in the order speed-up, missile,
			// mine; a row is hidden for a count of 0, and the number holder gets one digit image
			// per digit from Util.showNum, so a count under 10 gives one child.
			assertEquals((int) a.randomGiftHashMap.get("item" + (i + 1)), got[i]);
			assertEquals(got[i] == 0 ? View.GONE : View.VISIBLE, d.findViewById(rows[i]).getVisibility());
			assertEquals(got[i] == 0 ? 0 : 1, ((ViewGroup) d.findViewById(nums[i])).getChildCount());
		}
		// Claiming closes the dialog; after the reload the item total is the same as before the
		// claim, so the items were saved and not given twice.
		click(d, R.id.gift_dialog_get);
		assertFalse(d.isShowing());
		assertEquals(text(R.string.lge_lingqu_success), ShadowToast.getTextOfLatestToast());
		Init.load(app);
		assertEquals(total, PlayerInfo.getItemSpeedUp() + PlayerInfo.getItemMissile() + PlayerInfo.getItemMine());
	}

	@Test
	public void aboutAndHelpOpenAndGoBack() {
		MainActivity a = start();
		click(a, R.id.main_about);
		// getNextStartedActivity only returns the recorded intent; Robolectric does not launch the
		// screen, so the test builds About itself.
		assertEquals(About.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class).setup().get();
		click(about, R.id.about_back);
		assertTrue(about.isFinishing());
		click(a, R.id.main_help);
		assertEquals(Help.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		click(help, R.id.help_back);
		assertTrue(help.isFinishing());
	}

	@Test
	public void setTogglesVoiceAndSavesIt() {
		MainActivity a = start();
		click(a, R.id.main_set);
		assertEquals(Set.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Set set = Robolectric.buildActivity(Set.class).setup().get();
		// Each click flips the voice setting and saves it, as the reload after each click shows.
		click(set, R.id.set_voice);
		Init.load(app);
		assertFalse(PlayerInfo.isVoiceEnable);
		click(set, R.id.set_voice);
		Init.load(app);
		assertTrue(PlayerInfo.isVoiceEnable);
	}

	@Test
	public void exchangeChecksTheCode() {
		MainActivity a = start();
		int money = PlayerInfo.getMoney();
		click(a, R.id.main_exchange);
		Dialog d = ShadowDialog.getLatestDialog();
		EditText code = (EditText) d.findViewById(R.id.exchange_code);
		// An empty code gives its own toast and leaves the dialog open for another try.
		click(d, R.id.exchange_ok);
		assertEquals(text(R.string.lge_exchange_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		code.setText("NOPE-1");
		click(d, R.id.exchange_ok);
		assertEquals(text(R.string.lge_exchange_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(money, PlayerInfo.getMoney());

		// Registers a code worth 50,000 gold and 2 missiles, so the next try succeeds.
		GiftCodeServer.registerForTest("GIFT-1", "gold", 50000, "missile", 2);
		code.setText("GIFT-1");
		click(d, R.id.exchange_ok);
		assertEquals(text(R.string.lge_exchange_success), ShadowToast.getTextOfLatestToast());
		assertFalse(d.isShowing());
		Init.load(app);
		assertEquals(money + 50000, PlayerInfo.getMoney());
		assertEquals(2, PlayerInfo.getItemMissile());
		// a code is used once
		click(a, R.id.main_exchange);
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.exchange_code)).setText("GIFT-1");
		click(d, R.id.exchange_ok);
		assertEquals(text(R.string.lge_exchange_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAndBackShowExitUiAndCancelStays() {
		MainActivity a = start();
		// Confirming would end the process, so only the negative button is pressed.
		click(a, R.id.main_exit);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// cancel only: confirming ends the process (System.exit)
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());
		// Back shows a new exit dialog rather than reopening the closed one.
		a.onBackPressed();
		idle();
		assertNotSame(d, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
