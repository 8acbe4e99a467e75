/*
 * Runs a background countdown for gold-race re-entry. Once a second it reads the current map id
 * and, for gold-race maps, computes the seconds left until six hours after the map's stored time.
 * It then posts that value as HH:MM:SS to six digit images on the UI thread. The activity supplies
 * the selected map through setCurrentMapId and also calls updateGoldTime directly; that method is
 * synchronized because both threads write mEntryTime. destroy clears the volatile flag, and the
 * loop ends after its current sleep.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import com.belletra.f3d.util.ThreadUtils;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

/**
 * 更新黄金跑道时间 更新频率为每1秒更新一次
 */
class UpdateGoldTimeThread extends Thread {
    /**
     * Six hours in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000.
     */
    private static final long GOLD_RACE_REENTRY_TIME = 6 * 60 * 60 * 1000;    // 黄金跑道再次进入时间
    private long mEntryTime = 0;    //再次进入时间
    /**
     * Volatile so that destroy, called on the UI thread, is seen by the loop in run.
     */
    private volatile boolean mRunning;
    private int mMapId;
    private ImageView one;
    private ImageView two;
    private ImageView three;
    private ImageView four;
    private ImageView five;
    private ImageView six;

    public UpdateGoldTimeThread(Activity activity) {
        super();
        one = (ImageView) activity.findViewById(R.id.map_gold_one);
        two = (ImageView) activity.findViewById(R.id.map_gold_two);
        three = (ImageView) activity.findViewById(R.id.map_gold_three);
        four = (ImageView) activity.findViewById(R.id.map_gold_four);
        five = (ImageView) activity.findViewById(R.id.map_gold_five);
        six = (ImageView) activity.findViewById(R.id.map_gold_six);
        setName("updateGoldTimeThread");
        mRunning = true;
    }

    public void destroy() {
        mRunning = false;
    }

    @Override
    public void run() {
        while (mRunning) {
            // Reads the map id once per pass, so a setCurrentMapId call during the pass cannot
            // change it midway.
            int mapId = mMapId;
            if (Util.isGoldRace(mapId)) {
                updateGoldTime(mapId);
            }
            ThreadUtils.sleep(1000L);
        }
    }

    public void setCurrentMapId(int mapId) {
        mMapId = mapId;
    }

    public synchronized void updateGoldTime(int mapId) {
        this.calcEntryTime(mapId);
        long leftTime = calcLeftTime();
        long hours = leftTime / 3600;
        Log.d("goldrace_time", "left time: " + leftTime);
        // When the wait is over, zero is shown and 0 is passed to Util.updateMapTime for the map.
        // While the wait is running, holding any ticket also shows zero.
        if (leftTime <= 0) // 时间到为0
        {
            showGoldTime(0);
            Util.updateMapTime(mapId, 0);
        } else {
            if (PlayerInfo.getGoldRaceTicket() > 0) {
                showGoldTime(0);
            } else {
                showGoldTime(leftTime);
            }
        }
    }

    /**
     * 计算再次进入时间
     * @param mapId
     *            地图ID
     */
    private void calcEntryTime(int mapId) {
        // The map's stored time in milliseconds plus six hours gives the re-entry moment.
        long startTime = this.getLeftTimeOfGoldRace(mapId);
        this.mEntryTime = startTime + GOLD_RACE_REENTRY_TIME;
        Log.i("goldrace_time", "calcEntryTime = " + this.mEntryTime);
    }

    /**
     * 计算剩余时间
     * @return 秒
     */
    private long calcLeftTime() {
        long nowTime = System.currentTimeMillis();
        // Example: with stored time T and now at T + 3,600,000 ms, (T + 21,600,000 − T −
        // 3,600,000) / 1000 = 18,000 seconds, shown as 05:00:00.
        return (this.mEntryTime - nowTime) / 1000;
    }

    /**
     * @return 毫秒
     */
    private long getLeftTimeOfGoldRace(int mapID) {
        // Scans PlayerInfo.map for the entry whose id matches and parses its time field; when no
        // entry matches, it throws.
        for (int i = 0; i < PlayerInfo.map.size(); i++) {
            if (Integer.parseInt(PlayerInfo.map.get(i).get("id").toString()) == mapID) {
                long time = Long.parseLong(PlayerInfo.map.get(i).get("time").toString());

                Log.i("goldrace_time", "getLeftTimeOfGoldRace = " + time);
                return time;
            }
        }
        throw new RuntimeException("错误的地图id: " + mapID);//不可能
    }

    private void showGoldTime(long time) {
        if (two != null) {
            // Posting through a digit view moves the image changes onto the UI thread.
            two.post(new Runnable() {
                @Override
                public void run() {
                    updateGoldTimeInUIThread(time);
                }
            });
        }
    }

    private void updateGoldTimeInUIThread(long time) {
        if (one != null && two != null && three != null && four != null && five != null && six != null) {
            Log.i("goldrace_time", "updateGoldTimeInUIThread0 = " + time);
            // Capped at 359,999 seconds, which shows as 99:59:59. Example: 7,384 seconds gives
            // hours 7384/3600 = 2, then 184 left gives minutes 3 and seconds 4, so the digits read
            // 02:03:04.
            if (time > 359999L) {
                time = 359999L;
            }
            Log.i("goldrace_time", "updateGoldTimeInUIThread1 = " + time);
            one.setBackgroundResource(Util.numToImg35((int) (time / 3600 / 10)));
            time = time % 36000;
            two.setBackgroundResource(Util.numToImg35((int) (time / 3600)));
            time = time % 3600;
            three.setBackgroundResource(Util.numToImg35(((int) time / 60) / 10));
            time = time % 600;
            four.setBackgroundResource(Util.numToImg35((int) time / 60));
            time = time % 60;
            five.setBackgroundResource(Util.numToImg35((int) time / 10));
            time = time % 10;
            six.setBackgroundResource(Util.numToImg35((int) time));
        }
    }
}
