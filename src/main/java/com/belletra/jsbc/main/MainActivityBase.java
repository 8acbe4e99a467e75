/*
 * Main menu screen that the rest of the game returns to, and that marks the process as live for
 * BaseActivity's restart check. On create it sets that flag before the base setup and loads
 * constants, player data, maps and cars once per process. It then starts the background music and
 * shows either the pending new-player gift or, if there is none, an hourly login gift with random
 * item counts. Menu buttons set Init.Voice before starting another screen, which onPause reads so
 * music keeps playing between the game's own screens. Exit goes through the payment SDK's exit UI,
 * and a result with request code 1 ends the process.
 */
package com.belletra.jsbc.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.belletra.android.AndroidUtils;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.config.Config3D;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.config.AppConfig;
import com.belletra.jsbc.config.ExtConfig;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.debug.DebugMenu;
import com.belletra.jsbc.debug.MemProfilingWindow;
import com.belletra.jsbc.exchange.Exchange;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayControl;
import com.belletra.jsbc.thridparty.report.Event;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.dialog.MyDialogGiftNotice;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.set.Set;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MainActivityBase extends BaseActivity {
    /**
     * Static, so it is false again whenever the system starts a new process; BaseActivity reads it
     * through MainActivity to spot a restart that skipped this screen.
     */
    public static boolean mProcessLive = false;

    private DebugMenu mDebugMenu;

    /**
     * Holds the counts of the last login gift under item1, item2 and item3; giveGift writes all
     * three keys before the gift dialog reads the map.
     */
    HashMap<String, Integer> randomGiftHashMap = new HashMap<String, Integer>();

    /**
     * Divides by the density scale and adds 0.5 before truncating, which rounds positive values to
     * the nearest integer: 31 px at scale 1.5 gives 20.67 + 0.5 = 21.17, so 21.
     */
    public static int px2dip(float pxValue, float scale) {
        return (int) (pxValue / scale + 0.5f);
    }

    public void about(View view) {
        Init.Voice = true;
        Intent intent = new Intent(getApplicationContext(), About.class);
        startActivity(intent);
    }

    /**
     * Starts car selection and finishes the main screen, which removes it from the back stack.
     */
    public void begin(View view) {
        view.setEnabled(false);
        Init.Voice = true;
        Intent intent = new Intent(getApplicationContext(), SelectCar.class);
        startActivity(intent);
        finish();
        view.setEnabled(true);
    }

    private Exchange mExchange = null;

    /**
     * Creates the Exchange dialog on first use and reuses that instance on later taps.
     */
    public void exchange(View v) {
        if (mExchange == null) {
            mExchange = new Exchange(this);
        }
        mExchange.show();
    }

    public void exit(View view) {
        exit();
    }
    public void help(View view) {
        Init.Voice = true;
        Intent intent = new Intent(getApplicationContext(), Help.class);
        startActivity(intent);
    }

    public void newPlayer(View view) {
        // Acts only while the new-player gift is unclaimed. It clears the flag, swaps the gift
        // panel for the start page, saves player data so the claim persists, and reports the
        // mission as begun and completed at once.
        if (PlayerInfo.mNewPlayerGift) {
            PlayerInfo.mNewPlayerGift = false;
            Toast.makeText(this, getResources().getString(R.string.lge_lingqu_success), Toast.LENGTH_SHORT).show();
            findViewById(R.id.begin_page).setVisibility(View.VISIBLE);
            findViewById(R.id.new_player_layout).setVisibility(View.GONE);
            Init.save(this);

            Report.mission.onBegin(getResources().getString(R.string.lge_lingqu_xinshou));
            Report.mission.onCompleted(getResources().getString(R.string.lge_lingqu_xinshou));
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On regaining focus, paused music is resumed and Init.Voice is cleared, so the next
        // onPause pauses the music unless a menu button sets the flag again.
        if (hasFocus) {
            if (PlayerInfo.isVoiceEnable) {
                if (!AudioPlayer.getSingleton().isPlaying()) {
                    AudioPlayer.getSingleton().start();
                }
                Init.Voice = false;
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void set(View view) {
        Init.Voice = true;
        Intent intent = new Intent(getApplicationContext(), Set.class);
        startActivity(intent);
    }

    @Override
    public void store(View view) {
        Init.Voice = true;
        Intent intent = new Intent(getApplicationContext(), Store.class);
        startActivity(intent);
    }

    private static boolean mHasInited = false;

    // the main screen is the entry point, so it never has to be redirected here
    protected boolean hasAppProcessDie() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, and it ends the process. This override does not call
        // super, so BaseActivity's forwarding to GooglePlayControl does not run for this screen.
        if (requestCode == 1) { // exit
            doExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Config3D.debug = false;

        Debug.startProfiling("MainActivity onCreate");
        // Set before super.onCreate, so screens started later in this process pass BaseActivity's
        // restart check.
        mProcessLive = true;

        super.onCreate(savedInstanceState);

        // This is a separate field from BaseActivity's flag of the same name; it guards the
        // one-time data loading for this process.
        if (!mHasInited) {
            initOnlyOnce();
            mHasInited = true;
        }

        // load and start background music
        initMusic();

        // Keeps the display on while the main screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.main_activity);

        // The login gift is checked only when no new-player gift is shown, so one launch never
        // offers both.
        if (!showNewPlayerGift()) {
            showNormalGift();
        }
        playAnimationOfStoreButton();
        playAnimationOfStartGameButton();

        initReportParams();

        Debug.endProfiling("MainActivity onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // Init.Voice is true when a menu button has just started another game screen, so the music
        // keeps playing across that switch; any other departure pauses it.
        if (!Init.Voice) {
            AudioPlayer.getSingleton().pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The memory class is reported on each resume while the new-player gift is still
        // unclaimed.
        if (PlayerInfo.mNewPlayerGift) {
            reportMemoryLimit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long TIME_FOR_GIVING_GIFT = 1 * 60 * 60 * 1000;
    private static boolean bIsAdsInit = false;

    private void addShortcutToDesktop() {
        AndroidUtils.addShortcutToDesktop(this, com.yeekoo.sdk.R.string.app_name, R.drawable.ic_launcher);
    }

    private void doExit() {
        finish();
        System.exit(0);
    }

    protected void exit() {
        PayControl.getInstance().showExitUI();
    }

    private void exitNotice() {
        long lastLoginDate = PlayerInfo.mLastLoginDate;

        long nowDate = new Date().getTime();

        // Whole minutes since the last recorded login; the message shows 60 minus this, so 45
        // minutes elapsed gives 15.
        long minutes = (nowDate - lastLoginDate) / 1000 / 60;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.lge_login_reward, 60 - minutes));
        builder.setPositiveButton(getResources().getString(R.string.lge_yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AudioPlayer.getSingleton().destory();
                        dialog.dismiss();
                        Report.base.onPause(MainActivityBase.this);
                        Init.save(getApplicationContext());
                        doExit();
                    }

                });
        Dialog d = builder.create();
        // The dialog is not cancelable, so its positive button is the only way to close it.
        d.setCancelable(false);
        d.show();
    }

    private void giveGift() {
        int itemNum_1;
        int itemNum_2;
        int itemNum_3;
        Random random = new Random();
        // Picks one, two or three kinds of item, and each case draws its counts from bounds that
        // keep the gift small.
        int which_gift = random.nextInt(3) + 1;
        switch (which_gift) {
            case 1:
                itemNum_1 = random.nextInt(5) + 1;
                PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + itemNum_1);
                randomGiftHashMap.put("item1", itemNum_1);
                randomGiftHashMap.put("item2", 0);
                randomGiftHashMap.put("item3", 0);

                break;

            case 2:

                itemNum_1 = random.nextInt(5) + 1;
                // Math.max keeps the bound positive, since nextInt rejects zero. With 5 speed-ups
                // the bound is max(1, 0) = 1, giving 1 missile and a total of 6. With 2 speed-ups
                // the missiles range from 1 to 3.
                itemNum_2 = random.nextInt(Math.max(1, 5 - itemNum_1)) + 1;
                PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + itemNum_1);
                PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + itemNum_2);
                randomGiftHashMap.put("item1", itemNum_1);
                randomGiftHashMap.put("item2", itemNum_2);
                randomGiftHashMap.put("item3", 0);
                Log.i("msg", "get item1, nume==" + itemNum_1);
                Log.i("msg", "get item2, nume==" + itemNum_2);
                break;

            case 3:
                // Each bound subtracts the counts already drawn, so the total stays at most 5. For
                // example, 3 speed-ups give a bound of 5 - 3 - 1 = 1, so 1 missile, and then a
                // bound of 5 - 1 - 3 = 1, so 1 mine.
                itemNum_1 = random.nextInt(3) + 1;
                itemNum_2 = random.nextInt(5 - itemNum_1 - 1) + 1;
                itemNum_3 = random.nextInt(5 - itemNum_2 - itemNum_1) + 1;

                PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + itemNum_1);
                PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + itemNum_2);
                PlayerInfo.setItemMine(PlayerInfo.getItemMine() + itemNum_3);
                randomGiftHashMap.put("item1", itemNum_1);
                randomGiftHashMap.put("item2", itemNum_2);
                randomGiftHashMap.put("item3", itemNum_3);
                break;

            default:
                // Cannot be reached for nextInt(3) + 1, which yields only 1 to 3.
                throw new RuntimeException("随机数错误！");
        }
    }

    private void initMusic() {

        AudioPlayer.createSingleton(getApplicationContext());
        SoundPlayer.createSingleton(getApplicationContext());

        // Checks first, so creating the main screen a second time does not add the same sound
        // again.
        if (!SoundPlayer.getSingleton().hasSound(R.raw.scroller_2d)) {
            SoundPlayer.getSingleton().addSound(R.raw.scroller_2d);
        }

        // With this payment SDK type, the voice setting is forced on and saved before the check
        // below, overriding the player's choice.
        if (AppConfig.FEE_SDK == Fee.PaySdkType.GAME_BASE) {
            PlayerInfo.isVoiceEnable = true;
            Init.save(getApplicationContext());
        }

        // Music starts looping only when nothing is playing, so returning here does not restart
        // the track; with voice off, both music and sound effects are disabled.
        if (PlayerInfo.isVoiceEnable) {
            if (!AudioPlayer.getSingleton().isPlaying()) {
                AudioPlayer.getSingleton().play(R.raw.game_2d, true);
            }
        } else {
            AudioPlayer.getSingleton().disable();
            SoundPlayer.getSingleton().disableSound();
        }
    }

    private void initOnlyOnce() {
        WLog.d("init only once");

        Constant.init(getApplicationContext());
        ExtConfig.init(getApplicationContext());

        // The result only drives a log line.
        if (isNewPlayer()) {
            WLog.d("new player");
        }

        Init.load(this); // 初始化用户数据
        Init.ReadMap(getApplicationContext()); // 读取地图数据
        Init.ReadCar(getApplicationContext()); // 读取汽车种类数据

        // The memory profiling window is attached only when AppConfig enables the debug window.
        if (AppConfig.ENABLE_DEBUG_WINDOW) {
            MemProfilingWindow.enable(this, MemProfilingWindow.class); // make
            // debug
            // easy
        }
    }

    private void initReportParams() {
        // Copies pending player states into ReportHelper; these flags are only ever set to true
        // here, never cleared.
        if (PlayerInfo.mNewPlayerGift) {
            ReportHelper.isNewPlayer = true;
        }
        if (PlayerInfo.Guide) {
            ReportHelper.isFirstRace = true;
        }
    }

    private boolean isNewPlayer() {
        // A player counts as new when Util.isFileExist finds no file named playerData.
        return !Util.isFileExist("playerData", this);
    }



    private void playAnimationOfStartGameButton() {
        ImageView begin_left_out = (ImageView) findViewById(R.id.main_begin_left_out);
        ImageView begin_left_inter = (ImageView) findViewById(R.id.main_begin_left_inter);
        ImageView begin_right_out = (ImageView) findViewById(R.id.main_begin_right_out);
        ImageView begin_right_inter = (ImageView) findViewById(R.id.main_begin_right_inter);

        Animation anim_begin_inter = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_main_begin_inter);
        Animation anim_begin_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_main_begin_out);

        // The two animations are crossed between the sides: left inner and right outer share one,
        // and left outer and right inner share the other, which mirrors the button.
        begin_left_inter.startAnimation(anim_begin_inter);
        begin_left_out.setAnimation(anim_begin_out);

        begin_right_inter.startAnimation(anim_begin_out);
        begin_right_out.setAnimation(anim_begin_inter);
    }

    private void playAnimationOfStoreButton() {
    }

    private void recordLoginDate() {
        // Stores the current time in milliseconds and saves at once, which restarts the one-hour
        // gift timer.
        PlayerInfo.mLastLoginDate = new Date().getTime();
        Init.save(this);
    }

    private void reportMemoryLimit() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // The per-app heap limit in megabytes is sent as the event value, as a string.
        int limit = am.getMemoryClass();
        String id = "APP内存上限";

        Map<String, Object> desc = Event.create("分布", "" + limit);

        Report.event.onEvent(getApplicationContext(), id, desc);
    }

    protected boolean showNewPlayerGift() {
        boolean bRet = false;
        View begin_page = findViewById(R.id.begin_page);
        View playerGift = findViewById(R.id.new_player_layout);
        // Exactly one of the two panels ends up visible; the return value tells onCreate whether
        // the gift panel was shown.
        if (PlayerInfo.mNewPlayerGift) {
            playerGift.setVisibility(View.VISIBLE);
            begin_page.setVisibility(View.GONE);
            bRet = true;
        } else {
            playerGift.setVisibility(View.GONE);
            begin_page.setVisibility(View.VISIBLE);
        }

        return bRet;
    }

    protected boolean showNormalGift() {
        boolean bRet = false;
        long lastLoginDate = PlayerInfo.mLastLoginDate;

        long nowDate = new Date().getTime();
        // Zero means no login was recorded yet. The time is set to now and saved, so the first
        // launch gives no gift and the hour starts counting.
        if (lastLoginDate == 0) {
            lastLoginDate = nowDate;
            PlayerInfo.mLastLoginDate = nowDate;
            recordLoginDate();
        }
        // Gives a gift once at least an hour has passed since the recorded login. The new time is
        // recorded before the dialog, so the next gift needs another full hour.
        if (nowDate - lastLoginDate >= TIME_FOR_GIVING_GIFT) {
            giveGift();
            recordLoginDate();
            MyDialogGiftNotice.Builder builder = new MyDialogGiftNotice.Builder(this, randomGiftHashMap);
            builder.setGiftGetButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.lge_lingqu_success),
                            Toast.LENGTH_SHORT).show();
                    // Calls the subclass hook after the player taps the gift button.
                    onNormalGift();
                }
            });
            builder.create().show();
            bRet = true;
        }
        return bRet;
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void onNormalGift() {

    }

    /**
     * These empty bodies satisfy BaseActivity's abstract button handlers; the main screen has no
     * back or next action.
     */
    @Override
    public void back(View view) {

    }

    @Override
    public void next(View view) {

    }
}
