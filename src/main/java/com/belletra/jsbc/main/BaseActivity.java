/*
 * Base class for the game's screens that hooks payment, reporting and crash handling into the
 * activity lifecycle. On create it sets up the Google Play payment helper, then reads a static
 * flag owned by the main screen. If that flag is false, it relaunches MainActivity and ends the
 * process. Otherwise it starts reporting, points the Fee singleton at this activity and installs
 * the crash handler once per process. Resume and pause make paired report calls, and activity
 * results go to the payment helper.
 */
package com.belletra.jsbc.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belletra.f3d.debug.ExceptionHandler;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.config.AppConfig;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.GooglePlayControl;
import com.belletra.jsbc.thridparty.report.Report;
import com.yeekoo.sdk.ControlActivity;

@SuppressLint("Registered")
public abstract class BaseActivity extends ControlActivity {

    public abstract void store(View view);

    public abstract void next(View view);

    public abstract void back(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WLog.d("activity onCreate");

        // 初始化支付sdk
        GooglePlayControl.initGooglePaySDK(this);

        ReportHelper.setActivityName(this);
        // Other screens see false here when the system recreated them in a new process, because
        // only MainActivityBase.onCreate sets the static flag.
        if (hasAppProcessDie()) {
            WLog.d2("process was killed by system! jump to MainActivity!");
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
            System.exit(0);
            WLog.d("after exit");
        } else {
            initReport();
            Fee.createSingleton(this);
            Fee.getSingleton().setContext(this);
            // Static flag, so only the first activity created in this process replaces the default
            // handler.
            if (!mHasInited) {
                initExceptionhandler(getApplicationContext()); // only once
                mHasInited = true;
            }
        }

    }

    private void initReport() {
        String partenerId = "YOUR_PARTNER_ID";
        String appId = "YOUR_APP_ID";
        Report.init(this, AppConfig.REPORT_SDK, appId, partenerId);
    }

    private static boolean mHasInited = false;

    /**
     * Wraps the context in an ExceptionHandler with an UncaughtExceptionCallBack and makes it the
     * default for all threads.
     */
    public static void initExceptionhandler(Context context) {
        ExceptionHandler hd = new ExceptionHandler(context);
        hd.setCallBack(new UncaughtExceptionCallBack());
        Thread.setDefaultUncaughtExceptionHandler(hd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Fee.getSingleton().setDestroy(this);
        WLog.d("activity onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        WLog.d("activity onPause");
        ReportHelper.playPause();
        // 统计页面
        Report.base.onPause(this);
    }

    // 每次重启activity时调用
    @Override
    protected void onResume() {
        super.onResume();
        WLog.d("activity onResume");

        ReportHelper.setActivityName(this);
        Report.base.onResume(this);
        ReportHelper.playBegin();
        Report.account.register(this); // 注册此次游戏过程的游戏玩家

        WLog.d("set LV: " + ReportHelper.getPlayerLv());

        Report.account.setLv(ReportHelper.getPlayerLv()); // 设置账户级别

        // Set again on every resume, so the Fee singleton holds the screen now in front.
        Fee.getSingleton().setContext(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WLog.d("activity onStop");
    }

    protected boolean hasAppProcessDie() {
        if (!MainActivity.mProcessLive) {  // if process was killed before
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GooglePlayControl.onActivityResult(requestCode, resultCode, data);
    }
}
