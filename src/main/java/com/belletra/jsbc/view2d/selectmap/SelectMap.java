/*
 * Runs the map-selection screen. A CoverFlow carousel picks a map, and each selection stores the
 * gallery position and its map id in PlayerInfo. It then redraws one of two panels: the
 * normal-race panel (best time, rewards for places one to three, lock, ranking badge) or the
 * gold-race panel (entry notice, last gold won, a countdown driven by UpdateGoldTimeThread). The
 * next button decides whether to enter the race, spend a gold-race ticket, pay for a ticket or pay
 * for the map through Fee. Leaving for SelectCar or RaceActivity first sets mHasDestroyed and
 * stops the countdown thread.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.dialog.MyDialogMapGoldDisEntryNotive;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

public class SelectMap extends BaseActivity implements OnListener {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no SelectMap is alive.
     */
    public static SelectMap sSelectMap = null;
    /**
     * Amount passed to the reward report after a successful map purchase in buyMap.
     */
    private static final int GIVING_GOLD_WHEN_BUY_MAP = 1500000;
    private CoverFlow mCoverFlow;
    private Dialog mDialog;
    private Dialog mBuyMapDialog;
    /**
     * Set by back, entryGame and onDestroy; once true, carousel selection events are ignored, so
     * no sound or panel redraw happens while the screen is leaving.
     */
    private boolean mHasDestroyed;
    private UpdateGoldTimeThread mUpdateGoldTimeThread;
    /**
     * The overlay that touch events hide and show. It is set by updateLock, updateRanking and
     * updateGoldRace, and is null when no overlay applies.
     */
    private View mNowShowView;    //当前显示的审图片

    @Override
    public void back(View v) {
        back();
    }

    @Override
    public void next(View v) {

        // checkIsHasMap returns -1 for a map the player lacks; any other value means it is
        // unlocked. For gold races the same value also carries the wait state checked below.
        if (Util.checkIsHasMap(PlayerInfo.MAP_ID) != -1) //此地图已经解锁
        {
            if (Util.isGoldRace(PlayerInfo.MAP_ID))   //此地图为黄金跑道
            {
                // An unlocked gold race that has not been cleared (checkIsSuccess false) only
                // shows the entry-condition notice and never starts the race.
                if (!Util.checkIsSuccess(PlayerInfo.MAP_ID))//此地图为黄金跑道但还未通关
                {
                    noticeDialogGoldDisEntryNotive(); //黄金跑道进入提示
                } else   //己经解锁,但是不在进入时间,且黄金跑道次数为0,进入进入时间提示
                {
                    // Any nonzero stored value means the six-hour wait is still running; only then
                    // is a held ticket spent. A stored 0 lets the player in for free.
                    if (Util.checkIsHasMap(PlayerInfo.MAP_ID) != 0) { //此地图为黄金跑道未在跑道时间
                        // Example: with 2 tickets and a nonzero stored value, the count drops to 1
                        // and the race starts. With 0 tickets the ticket-purchase path runs and
                        // the method returns without entering.
                        if (PlayerInfo.getGoldRaceTicket() > 0) {
                            PlayerInfo.setGoldRaceTicket(PlayerInfo.getGoldRaceTicket() - 1);
                        } else {
                            noticeDialogGoldTimeDisEntry(); //不在入场时间时，消息提示
                            return;
                        }
                    }

                    // On this path the race's big-gold flag mirrors PlayerInfo.mGoldGuide, whereas
                    // a paid ticket in buyGoldRaceTicket always sets it.
                    if (PlayerInfo.mGoldGuide) {
                        GoldRace.GIVE_BIG_GOLD = true;
                    } else {
                        GoldRace.GIVE_BIG_GOLD = false;
                    }

                    entryGame();  //开始游戏
                }
            } else {//普通电图直接进入
                entryGame();
            }

        } else //无此电图
        {  //无此地图，购买
            noticeDialogBuyMap(PlayerInfo.MAP_ID);
        }

    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sSelectMap = this;

        // When Fee has no "Map" pay item, or Util.unLockAll is set, every map is unlocked before
        // the carousel is built.
        Fee.PayItem item = Fee.getSingleton().getPayItem("Map");
        if (item == null) {
            Util.unLockAllMap();
        }

        if (Util.unLockAll) {
            Util.unLockAllMap();
        }

        // Inflates the layout, so it must run before any findViewById in this activity, including
        // those made by the UpdateGoldTimeThread constructor.
        screenInit();
        mCoverFlow.setFadingEdgeLength(0);
        mCoverFlow.setHorizontalFadingEdgeEnabled(false);
        mCoverFlow.setHorizontalScrollBarEnabled(false);
        mCoverFlow.setAdapter(new ImageAdapter(this));
        ImageAdapter coverImageAdapter = new ImageAdapter(this);
        mCoverFlow.setAdapter(coverImageAdapter);
        // Restores the last carousel position kept in PlayerInfo.GALLERY_ID.
        mCoverFlow.setSelection(PlayerInfo.GALLERY_ID);
        mCoverFlow.setAnimationDuration(100);
        // Acts on a state extra passed by the caller, and may start a payment before the listeners
        // below are attached.
        showWinDow();
        mCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection stores the position and its map id, points the countdown thread
                // at that map and redraws the side panel.
                if (!mHasDestroyed) {
                    SoundPlayer.getSingleton().playSound(R.raw.scroller_2d);
                    PlayerInfo.GALLERY_ID = position;
                    PlayerInfo.MAP_ID = Util.galleryID2MapID(position);
                    mUpdateGoldTimeThread.setCurrentMapId(PlayerInfo.MAP_ID);
                    update();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the item that is already selected opens the lock, purchase or
                // gold-race notice; taps on other items do nothing here.
                if (PlayerInfo.GALLERY_ID == position) {
                    showDialogMapClick();
                }
            }
        });

        showMoney();
        mCoverFlow.setOnTouchStateListener(this);
        // Built after screenInit because its constructor looks up the six countdown digit views.
        // It keeps looping until back, entryGame or onDestroy calls destroy.
        mUpdateGoldTimeThread = new UpdateGoldTimeThread(this);
        mUpdateGoldTimeThread.start();
    }

    @Override
    public void setOnMonitor(int touchState) {
        // Touch state 2 hides the current overlay and state 1 restores it. Other states leave it
        // unchanged, and nothing happens when no overlay is set.
        if (null != mNowShowView) {
            if (touchState == 2) {
                mNowShowView.setVisibility(View.GONE);
            }
            if (touchState == 1) {
                mNowShowView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void store(View v) {
        Intent intent = new Intent(getApplicationContext(), Store.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown loop, which exits after its current one-second sleep.
        mUpdateGoldTimeThread.destroy();
        mHasDestroyed = true;

        sSelectMap = null;
    }

    @Override
    protected void onPause() {
        // back sets Init.Voice before finishing, so the pause caused by going to SelectCar keeps
        // the music playing; any other pause stops it. The flag is then reset for the next pause.
        if (!Init.Voice) {
            AudioPlayer.getSingleton().pause();
        }
        Init.Voice = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Starts the looping 2D music only when it is not already playing, so music carried over
        // from SelectCar is not restarted.
        if (!AudioPlayer.getSingleton().isPlaying()) {
            AudioPlayer.getSingleton().play(R.raw.game_2d, true);
            AudioPlayer.getSingleton().start();
        }
        super.onResume();
    }

    /**
     * Redraws the side panel for PlayerInfo.MAP_ID, choosing the gold-race or the normal-race
     * layout.
     */
    protected void update() {
        if (Util.isGoldRace(PlayerInfo.MAP_ID)) {
            updateGoldRace();
        } else {
            updateNormalRace();
        }
    }

    private void back() {
        // The flag and the thread are stopped before the transition, so selection events fired
        // while finishing are ignored.
        mHasDestroyed = true;
        mUpdateGoldTimeThread.destroy();
        Intent intent = new Intent(getApplicationContext(), SelectCar.class);
        startActivity(intent);
        // Tells the onPause that follows not to pause the music.
        Init.Voice = true;
        finish();
    }

    /**
     * 购买黄金跑道次数
     */
    private void buyGoldRaceTicket() {
        String code = "GoldRaceTicket";
        // On success the big-gold flag is set regardless of mGoldGuide, one is subtracted from the
        // ticket count and the race starts. Failures go to PayResult's own payFail, since only
        // paySuccess is overridden.
        Fee.getSingleton().pay(code, new PayResult() {
            @Override
            public void paySuccess(boolean isSyn) {
                GoldRace.GIVE_BIG_GOLD = true;
                PlayerInfo.setGoldRaceTicket(PlayerInfo.getGoldRaceTicket() - 1);
                entryGame();
            }
        });
    }

    /**
     * 购买赛道
     *
     * @param mapIndex
     */
    private void buyMap(final int mapIndex) {
        // All outcomes are reported under the same mission name. Failure type 4 is reported as a
        // cancel, and any other type as a billing failure.
        Report.mission.onBegin("购买地图");
        String code = "Map";
        Fee.getSingleton().pay(code, new PayResult() {
            @Override
            public void payFail(Context context, int type) {
                super.payFail(context, type);
                if (type == 4) {
                    Report.mission.onFailed("购买地图", "取消购买");
                } else {
                    Report.mission.onFailed("购买地图", "计费失败");
                }
            }

            @Override
            public void paySuccess(boolean isSyn) {
                Report.mission.onCompleted("购买地图");
                if (SelectMap.this != null) {
                    openMap(mapIndex);
                }
                Report.pay.onReward(GIVING_GOLD_WHEN_BUY_MAP, "购买地图赠送");
            }
        });
    }

    /**
     * 单击黄金赛道
     */
    private void dialogClickGoldRack() {
        // For a cleared gold race, a stored value above 0 means the wait is running and leads to
        // the ticket purchase; a value of 0 does nothing on click.
        if (Util.checkIsSuccess(PlayerInfo.MAP_ID)) { //此赛道已解锁
            if (Util.checkIsHasMap(PlayerInfo.MAP_ID) > 0) //不在进入时间
            {
                noticeDialogGoldTimeDisEntry();
            }
        } else {
            noticeDialogGoldDisEntryNotive(); //进入条件不满足
        }
    }

    /**
     * 单击普通赛道
     */
    private void dialogClickNromalRack() {
        // Only a locked map (-1) reacts to a click, by starting the map purchase.
        if (Util.checkIsHasMap(PlayerInfo.MAP_ID) == -1) {
            noticeDialogBuyMap(PlayerInfo.MAP_ID);
        }
    }

    private void entryGame() {
        mHasDestroyed = true;
        // The countdown is stopped before leaving. CLEAR_TOP removes any activities above an
        // existing RaceActivity in the task.
        mUpdateGoldTimeThread.destroy();
        Intent intent = new Intent(getApplicationContext(), RaceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 购买新赛道
     */
    private void noticeDialogBuyMap(int mapIndex) {
        buyMap(mapIndex);
    }

    /**
     * 黄金跑道进入提示
     */
    private void noticeDialogGoldDisEntryNotive() {
        // The shared mDialog guard keeps a second notice from stacking on one that is already
        // showing.
        if (mDialog == null || !mDialog.isShowing()) {
            MyDialogMapGoldDisEntryNotive.Builder dialogBuilder = new MyDialogMapGoldDisEntryNotive.Builder(this);
            dialogBuilder.setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            mDialog = dialogBuilder.create();
            mDialog.show();
        }
    }

    /**
     * 不在进入时间
     */
    private void noticeDialogGoldTimeDisEntry() {
        // Starts the gold-race ticket payment, but only while the entry notice held in mDialog is
        // not showing.
        if (mDialog == null || !mDialog.isShowing()) {
            buyGoldRaceTicket();
        }
    }

    /**
     * 解锁电图
     *
     * @param mapIndex
     */
    private void openMap(int mapIndex) {
        // Posting to the decor view runs updateLock on the UI thread, whatever thread delivers
        // paySuccess.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                updateLock();
            }
        });
    }

    private void screenInit() {
        setContentView(R.layout.select_map);
        mCoverFlow = (CoverFlow) findViewById(R.id.coverflow);
        mCoverFlow.setSpacing(150);
    }

    private void showDialogMapClick() {
        if (!Util.isGoldRace(PlayerInfo.MAP_ID)) {
            dialogClickNromalRack();
        } else {
            dialogClickGoldRack();
        }
    }

    /**
     * 黄金跑道
     */
    private void showGoldShouldView() {
        // Hides the normal-race widgets, the ranking badge and the lock overlay, so only the gold
        // panel remains visible.
        View gold_view = findViewById(R.id.gold_center);
        ViewGroup normal_view = (ViewGroup) findViewById(R.id.normal_center);
        View iv = findViewById(R.id.select_map_ranking);
        iv.setVisibility(View.GONE);
        normal_view.setVisibility(View.GONE);
        View lock = findViewById(R.id.select_map_map_lock);
        lock.setVisibility(View.GONE);
        // An uncleared gold race shows the conditions image and hides the gold amount; a cleared
        // one shows the gold won last time on this map.
        if (!Util.checkIsSuccess(PlayerInfo.MAP_ID)) //未解锁
        {
            gold_view.setBackgroundResource(R.drawable.gold_center_text_2);
            findViewById(R.id.gold_num).setVisibility(View.GONE);
        } else {
            updateLastGetGold();//更新获取上次金币总数
            gold_view.setBackgroundResource(R.drawable.select_map_gold_center);
            findViewById(R.id.gold_num).setVisibility(View.VISIBLE);
        }
        gold_view.setVisibility(View.VISIBLE);

    }

    /**
     * 显示金币
     */
    public void showMoney() {
        ViewGroup layout_money = (ViewGroup) findViewById(R.id.money);
        Util.showNum(layout_money, getApplicationContext(), PlayerInfo.getMoney(), 1);
    }

    /**
     * 普通跑道
     */
    private void showNormalShouldView() {
        View gold_notive = findViewById(R.id.gold_center);
        ViewGroup normal_notive = (ViewGroup) findViewById(R.id.normal_center);
        View wenhao = findViewById(R.id.select_map_gold_wenhao);
        View gold_time = findViewById(R.id.show_gold_time);
        View gold_img = findViewById(R.id.gold_num);
        gold_img.setVisibility(View.GONE);
        gold_time.setVisibility(View.GONE);
        gold_notive.setVisibility(View.GONE);
        wenhao.setVisibility(View.GONE);
        normal_notive.setVisibility(View.VISIBLE);
    }

    private void showWinDow() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so any extras bundle must carry a state of
            // -2, -1 or 1. Every other value, including a missing key, throws.
            int state = bundle.getInt("state");
            switch (state) {
                case -2: //不在进入时间
                    noticeDialogGoldTimeDisEntry();
                    break;
                case -1: //物条件未达到
                    noticeDialogGoldDisEntryNotive();
                    break;
                case 1: //未购买
                    noticeDialogBuyMap(PlayerInfo.MAP_ID);
                    break;
                default:
                    throw new RuntimeException("编号错误====" + state);
            }
        }
    }

    /**
     * 更新记录
     */
    @SuppressLint("UseValueOf")
    private void updateBestResult() {
        // A locked map (-1) shows 0; any other value is passed to Util.showTime as the best
        // result.
        long bestTime = Util.checkIsHasMap(PlayerInfo.MAP_ID);
        ImageView minTen = (ImageView) findViewById(R.id.select_map_map_time_1);
        ImageView minOne = (ImageView) findViewById(R.id.select_map_map_time_2);
        ImageView secTen = (ImageView) findViewById(R.id.select_map_map_time_3);
        ImageView secOne = (ImageView) findViewById(R.id.select_map_map_time_4);
        if (bestTime != -1) {
            Util.showTime(minTen, minOne, secTen, secOne, bestTime, 2);
        } else {
            Util.showTime(minTen, minOne, secTen, secOne, 0, 2);
        }
    }

    /**
     * 更新第一名钱数
     */
    private void updateFirstReward() {
        ViewGroup reward_one = (ViewGroup) findViewById(R.id.select_map_one_money);
        int reward = Util.getMapReward(PlayerInfo.MAP_ID, 1);
        // A negative reward is treated as a bad map index and stops with an exception. The second-
        // and third-place methods below follow the same rule.
        if (reward < 0) {
            throw new RuntimeException("地图索引错误！");
        }
        Util.showNum(reward_one, getApplicationContext(), reward, 1);
    }

    private void updateGoldRace() {
        View wenhao = findViewById(R.id.select_map_gold_wenhao);
        if (!Util.checkIsSuccess(PlayerInfo.MAP_ID)) //黄金跑道 跑道未解锁
        {
            wenhao.setVisibility(View.VISIBLE);
            findViewById(R.id.show_gold_time).setVisibility(View.GONE);
            mNowShowView = wenhao;
        } else // 黄金跑道 跑道已解锁
        {
            wenhao.setVisibility(View.GONE);
            final View view = findViewById(R.id.select_map_gold_text);
            // A stored value of 0 shows the first-challenge text; anything else shows the
            // countdown text.
            if (Util.checkIsHasMap(PlayerInfo.MAP_ID) == 0) {
                view.setBackgroundResource(R.drawable.select_map_can_gold_text);//首次挑战
            } else {
                view.setBackgroundResource(R.drawable.select_map_gold_counddown_text);
            }

            View gold_all_time = findViewById(R.id.show_gold_time);
            gold_all_time.setVisibility(View.VISIBLE);
            mNowShowView = gold_all_time;
            // Refreshes the digits right away on the UI thread instead of waiting up to a second
            // for the thread's next tick.
            mUpdateGoldTimeThread.updateGoldTime(PlayerInfo.MAP_ID);
        }
        showGoldShouldView();
    }

    /**
     * 更新上次获取金币
     */
    private void updateLastGetGold() {
        ViewGroup goldNum = (ViewGroup) findViewById(R.id.gold_num);
        long num = 0;
        // Only map ids 50, 51 and 52 have a last-gold field; any other id shows 0.
        switch (PlayerInfo.MAP_ID) {
            case 50:
                num = PlayerInfo.mLastGetGoldNumRack50;
                break;
            case 51:
                num = PlayerInfo.mLastGetGoldNumRack51;
                break;
            case 52:
                num = PlayerInfo.mLastGetGoldNumRack52;
                break;
        }
        Util.showNum(goldNum, getApplicationContext(), num, 1);
    }

    /**
     * 更新锁
     */
    private void updateLock() {
        // The lock overlay is visible exactly when checkIsHasMap returns -1, and in that case it
        // becomes mNowShowView.
        View lock = findViewById(R.id.select_map_map_lock);
        if (Util.checkIsHasMap(PlayerInfo.MAP_ID) == -1) {
            lock.setVisibility(View.VISIBLE);
            mNowShowView = lock;
        } else {
            lock.setVisibility(View.GONE);
            mNowShowView = null;
        }
    }

    /**
     * updateRanking runs after updateLock and overwrites mNowShowView. It ends as the ranking
     * badge when the map has rank 1 to 3, and otherwise as null.
     */
    private void updateNormalRace() {
        updateBestResult();
        updateFirstReward();
        updateSecondReward();
        updateThirdReward();
        updateLock();
        updateRanking();
        showNormalShouldView();
    }

    private void updateRanking() {
        int ranking = 0;
        // Locked maps keep ranking 0 and fall to the default case, which hides the badge.
        if (Util.checkIsHasMap(PlayerInfo.MAP_ID) != -1) {
            ranking = Util.returnMapRanking(PlayerInfo.MAP_ID);
        }
        View iv = findViewById(R.id.select_map_ranking);
        mNowShowView = iv;
        switch (ranking) {
            case 1:
                iv.setBackgroundResource(R.drawable.select_map_ranking_first);
                iv.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv.setBackgroundResource(R.drawable.select_map_ranking_second);
                iv.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv.setBackgroundResource(R.drawable.select_map_ranking_third);
                iv.setVisibility(View.VISIBLE);
                break;
            default:
                iv.setVisibility(View.GONE);
                mNowShowView = null;
                break;
        }
    }

    /**
     * 更新第二名钱数
     */
    private void updateSecondReward() {
        ViewGroup reward_two = (ViewGroup) findViewById(R.id.select_map_two_money);
        int reward = Util.getMapReward(PlayerInfo.MAP_ID, 2);
        if (reward < 0) {
            throw new RuntimeException("地图索引错误！");
        }
        Util.showNum(reward_two, getApplicationContext(), reward, 1);
    }

    /**
     * 更新第三名钱数
     */
    private void updateThirdReward() {
        ViewGroup reward_three = (ViewGroup) findViewById(R.id.select_map_three_money);
        int reward = Util.getMapReward(PlayerInfo.MAP_ID, 3);
        if (reward < 0) {
            throw new RuntimeException("地图索引错误！");
        }
        Util.showNum(reward_three, getApplicationContext(), reward, 1);
    }

}
