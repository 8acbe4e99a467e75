/*
 * Tests the map selection screen. A cover-flow gallery selects maps, and the screen shows a lock
 * for maps the player does not own, a ranking badge, the best time, rewards and, for gold maps, a
 * panel with a six-hour countdown. next() starts a race, sends a pay request, uses a gold-race
 * ticket or shows a notice; back() returns to the car screen. The state is the static PlayerInfo,
 * whose map list holds one HashMap per owned map with id, time and ranking. Fee's private mPayTime
 * is read and reset by reflection: a nonzero value after an action shows a pay request was sent,
 * while the paid flag stays false so nothing is granted. For a gold map the time entry holds when
 * its wait began, and the tests check the screen just after that and once six hours have passed.
 */
package com.belletra.jsbc.view2d.selectmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.billingstub.PlayBilling;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.dialog.MyDialogMapGoldDisEntryNotive;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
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
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SelectMapTest {
    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms, the gold map wait.
     */
    private static final long SIX_HOURS = 6 * 60 * 60 * 1000L;
    /**
     * Kept so tearDown can pause, stop and destroy the screen after each test.
     */
    private ActivityController<SelectMap> controller;
    private SelectMap activity;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Work MainActivity posted at start-up runs before the save file is deleted and reloaded.
        idle();
        context.deleteFile("playerData");
        Init.load(context);
        Init.ReadMap(context);
        Init.ReadCar(context);
        PlayBilling.setPaidForTest(false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // controller is null only if a test never called start.
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(int galleryId) throws Exception {
        PlayerInfo.GALLERY_ID = galleryId;
        // Both are set before the activity is built, so it opens at this gallery position; gallery
        // 6 is map 50.
        PlayerInfo.MAP_ID = Util.galleryID2MapID(galleryId);
        controller = Robolectric.buildActivity(SelectMap.class).setup();
        activity = controller.get();
        idle();
        // Reset after setup, so a request made while opening cannot make the test's first one too
        // soon.
        payTime(0L);
    }

    /** Fee's time of the last pay request it took (0: none); it refuses a second one within 2 s. */
    private static long payTime(Long reset) throws Exception {
        Field payTime = Fee.class.getDeclaredField("mPayTime");
        payTime.setAccessible(true);
        // null only reads; any other value is written first, and the value now held is returned.
        if (reset != null) {
            payTime.setLong(Fee.getSingleton(), reset);
        }
        return payTime.getLong(Fee.getSingleton());
    }

    private void select(int galleryId) {
        ((CoverFlow) activity.findViewById(R.id.coverflow)).setSelection(galleryId);
        idle();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private int background(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static HashMap<String, Object> owned(int mapId) {
        for (HashMap<String, Object> map : PlayerInfo.map) {
            // Matches on the stored Integer id; the first owned entry with that id wins.
            if (((Integer) map.get("id")) == mapId) {
                return map;
            }
        }
        // A map not in the list fails the test here instead of with a NullPointerException later.
        throw new AssertionError("map not owned " + mapId);
    }

    /** Seconds shown by the six countdown digits (hh mm ss). */
    private int countdownSeconds() {
        int[] ids = {R.id.map_gold_one, R.id.map_gold_two, R.id.map_gold_three, R.id.map_gold_four,
                R.id.map_gold_five, R.id.map_gold_six};
        int[] d = new int[6];
        for (int i = 0; i < 6; i++) {
            for (int digit = 0; digit < 10; digit++) {
                // Digits here are backgrounds, not images; a view matching no digit counts as 0.
                if (background(ids[i]) == Util.numToImg35(digit)) {
                    d[i] = digit;
                }
            }
        }
        // Digits 0, 5, 5, 9, 4, 0 give 5 × 3600 + 59 × 60 + 40 = 21,580 seconds.
        return (d[0] * 10 + d[1]) * 3600 + (d[2] * 10 + d[3]) * 60 + d[4] * 10 + d[5];
    }

    private void assertStarted(Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen closes itself when it moves on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browseShowsRecordsRewardsRankingLockAndGoldViews() throws Exception {
        // 83,000 ms is 1 min 23 s, read back below as digits 1, 2, 3.
        owned(0).put("time", 83000L);
        owned(0).put("ranking", 2);
        start(1);
        // map 1 is not owned: lock shown, no badge
        assertEquals(View.VISIBLE, visibility(R.id.select_map_map_lock));
        assertEquals(View.GONE, visibility(R.id.select_map_ranking));
        // SoundPlayer's pool is private, so reflection gives its shadow, which records what was
        // played.
        Field pool = SoundPlayer.class.getDeclaredField("mPool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(SoundPlayer.getSingleton()));
        // Sounds from opening the screen are cleared, so only the selection's scroll sound is
        // checked.
        sounds.clearPlayed();
        select(0);
        assertEquals(0, PlayerInfo.MAP_ID);
        assertTrue(sounds.wasResourcePlayed(R.raw.scroller_2d));
        assertEquals(View.GONE, visibility(R.id.select_map_map_lock));
        assertEquals(View.VISIBLE, visibility(R.id.select_map_ranking));
        // Ranking 2 gives the second-place badge.
        assertEquals(R.drawable.select_map_ranking_second, background(R.id.select_map_ranking));
        CoverFlow coverflow = activity.findViewById(R.id.coverflow);
        assertEquals(R.drawable.map_0, image(coverflow.getSelectedView()));
        // a touch on the gallery hides the badge until it ends
        long t = SystemClock.uptimeMillis();
        coverflow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, visibility(R.id.select_map_ranking));
        coverflow.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, visibility(R.id.select_map_ranking));
        // The record's digits sit in time_2 to time_4.
        assertEquals(Util.numToImg35(1), image(activity.findViewById(R.id.select_map_map_time_2)));
        assertEquals(Util.numToImg35(2), image(activity.findViewById(R.id.select_map_map_time_3)));
        assertEquals(Util.numToImg35(3), image(activity.findViewById(R.id.select_map_map_time_4)));
        ViewGroup third = activity.findViewById(R.id.select_map_three_money);
        // Map 0's third-place reward of 10,000 is drawn as five digit images.
        assertEquals(5, third.getChildCount()); // 10000 gold
        assertEquals(Util.numToImg35(1), image(third.getChildAt(0)));
        assertEquals(View.VISIBLE, visibility(R.id.normal_center));
        assertEquals(View.GONE, visibility(R.id.gold_center));

        // gold map 50 opened (map 0 won) and waiting since now: countdown of about six hours
        owned(0).put("ranking", 1);
        owned(50).put("time", System.currentTimeMillis());
        // Gallery position 6 is gold map 50, opened now that map 0 has ranking 1.
        select(6);
        assertEquals(View.GONE, visibility(R.id.normal_center));
        assertEquals(View.GONE, visibility(R.id.select_map_gold_wenhao));
        assertEquals(R.drawable.select_map_gold_center, background(R.id.gold_center));
        assertEquals(View.VISIBLE, visibility(R.id.gold_num));
        assertEquals(View.VISIBLE, visibility(R.id.show_gold_time));
        assertEquals(R.drawable.select_map_gold_counddown_text, background(R.id.select_map_gold_text));
        int shown = countdownSeconds();
        // Up to 30 seconds of test run time between storing the time and reading the countdown is
        // allowed.
        assertTrue("shown " + shown, shown <= 6 * 3600 && shown > 6 * 3600 - 30);
        // gold map 51 not yet opened (its map 2 not won): question mark, "win first" panel, no countdown
        select(7);
        // Gallery position 7 is gold map 51.
        assertEquals(51, PlayerInfo.MAP_ID);
        assertEquals(View.VISIBLE, visibility(R.id.select_map_gold_wenhao));
        assertEquals(R.drawable.gold_center_text_2, background(R.id.gold_center));
        assertEquals(View.GONE, visibility(R.id.gold_num));
        assertEquals(View.GONE, visibility(R.id.show_gold_time));
    }

    @Test
    public void lockedMapAsksForPaymentAndStaysLockedWhenUnpaid() throws Exception {
        start(1);
        CoverFlow coverflow = activity.findViewById(R.id.coverflow);
        // Clicking the locked map sends a pay request, seen as a nonzero pay time.
        coverflow.performItemClick(coverflow.getSelectedView(), 1, 1);
        idle();
        assertTrue(payTime(null) != 0);
        // Cleared so the request from next() is not refused as too soon.
        payTime(0L);
        activity.next(null);
        idle();
        assertTrue(payTime(null) != 0);
        // With the paid flag false map 1 stays unowned (-1) and locked.
        assertEquals(-1, Util.checkIsHasMap(1));
        assertEquals(View.VISIBLE, visibility(R.id.select_map_map_lock));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nextOnOwnedNormalMapStartsRace() throws Exception {
        start(0);
        activity.next(null);
        assertStarted(RaceActivity.class);
    }

    @Test
    public void backReturnsToSelectCar() throws Exception {
        start(0);
        activity.back(null);
        assertStarted(SelectCar.class);
    }

    @Test
    public void goldMapNotOpenedShowsTheNotice() throws Exception {
        // Map 0 has no first place, so gold map 50 is not opened.
        start(6);
        activity.next(null);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyDialogMapGoldDisEntryNotive);
        assertTrue(dialog.isShowing());
        // The negative button only closes the notice; no screen starts.
        dialog.findViewById(R.id.gold_dis_entry_negativeButton).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goldMapWaitingNeedsTicket() throws Exception {
        owned(0).put("ranking", 1);
        owned(50).put("time", System.currentTimeMillis());
        start(6);
        // no ticket: the ticket purchase, which the billing stand-in answers unpaid
        activity.next(null);
        idle();
        // No ticket: a ticket purchase was requested, and nothing was granted or started.
        assertTrue(payTime(null) != 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, PlayerInfo.getGoldRaceTicket());
        // a ticket: spent, then the race
        PlayerInfo.setGoldRaceTicket(2);
        PlayerInfo.mGoldGuide = false;
        activity.next(null);
        // One ticket is spent: 2 becomes 1.
        assertEquals(1, PlayerInfo.getGoldRaceTicket());
        assertFalse(GoldRace.GIVE_BIG_GOLD);
        assertStarted(RaceActivity.class);
    }

    @Test
    public void countdownShowsZerosWithTicketAndReopensMapWhenWaitIsOver() throws Exception {
        owned(0).put("ranking", 1);
        owned(50).put("time", System.currentTimeMillis());
        PlayerInfo.setGoldRaceTicket(1);
        start(6);
        idle();
        // A held ticket makes the countdown read zero while the wait is still running; map 50
        // still holds its positive start time.
        assertEquals(0, countdownSeconds());
        assertTrue(Util.checkIsHasMap(50) > 0);

        PlayerInfo.setGoldRaceTicket(0);
        // The wait began six hours and one second ago, so it is over.
        owned(50).put("time", System.currentTimeMillis() - SIX_HOURS - 1000);
        // Moving away and back makes the screen show map 50 again with the new time.
        select(8);
        select(6);
        assertEquals(0, countdownSeconds());
        // When the wait is over, checkIsHasMap reports 0 for map 50.
        assertEquals(0, Util.checkIsHasMap(50));
        // entry is free now, so a held ticket is kept
        PlayerInfo.setGoldRaceTicket(1);
        activity.next(null);
        assertEquals(1, PlayerInfo.getGoldRaceTicket());
        assertStarted(RaceActivity.class);
    }
}
