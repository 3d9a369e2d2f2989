/*
 * Shows a welcome screen, then opens MuenActivity and finishes itself once a one-second countdown
 * runs out. initViews copies the bundled eng.traineddata asset into the external cache if it is
 * not there yet and shows the version name. It shows a splash ad only when the stored boolean
 * "gdtviewtag" is true, starts the timer, and then passes the "data_chinal" meta-data entry to
 * checkAdDisplay. checkAdDisplay queries a remote endpoint only while that flag is false and
 * stores the reply in it. The flag was already read before the request starts, so a reply can only
 * change whether the ad shows on a later launch.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmelix.uitl.DateUtil;
import com.solmelix.uitl.PrefsHelper;
import com.pridatra.npc.babydrawanim.BaseActivity;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.bean.AdDisplayBean;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.pridatra.npc.babydrawanim.util.SoundService;
import com.pridatra.npc.babydrawanim.util.SoundServiceConnection;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class WelComeActivity extends BaseActivity implements SplashADListener {

    private SoundServiceConnection soundConnection;
    /**
     * The task first runs at once and then every second, so the count goes 6, 5, … 0 on the
     * seventh run, about six seconds after scheduling. Later runs push it below zero, so the
     * equality test fires only once.
     */
    int countdown = 7;
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            countdown--;
            if (countdown == 0) {
                // The TimerTask runs on the Timer's own thread. Posting to menuHandler moves
                // startActivity and finish onto the thread that created menuHandler.
                menuHandler.sendEmptyMessage(1);
            }
        }
    };
    private Handler menuHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent();
                    intent.setClass(WelComeActivity.this, MuenActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViews() {
        //复制tessdata文件
        copyTessdataFromAssets();

        RelativeLayout container = (RelativeLayout) this.findViewById(R.id.idhg);
        PrefsHelper.getInstance(this).getInt(WelComeActivity.class.getName()+ DateUtil.getDateTag());
        TextView textView = (TextView) findViewById(R.id.tv);
        try {
            // If the package lookup throws, the text view keeps its layout text.
            textView.setText(getVersionName() + " for android");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SoundEffectPlayer.getInstance(this);

        TextView skipContainer = (TextView) this.findViewById(R.id.text);
        // Reads the flag before checkAdDisplay is called below, so the ad decision uses the value
        // saved on an earlier run.
        if(PrefsHelper.getInstance(this).getBoolean("gdtviewtag")) {
            loadSplashAd(this, container, skipContainer, "YOUR_APP_ID", "YOUR_POS_ID", this, 0);
        }
        new Timer().schedule(task, 0, 1000);

        try {
            ActivityInfo info = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
            String adChannal = info.metaData.getString("data_chinal");
            checkAdDisplay(adChannal);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        initBase();
    }

    public String getVersionName() throws PackageManager.NameNotFoundException {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling the task stops runs that have not happened yet, so the countdown can no
            // longer post the message after the activity is destroyed.
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the welcome screen cannot be left with it.
        // Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//这是监听返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Binds with a fresh SoundServiceConnection on each resume. BIND_AUTO_CREATE starts
        // SoundService if it is not running.
        soundConnection = new SoundServiceConnection();
        Intent intent = new Intent(this, SoundService.class);
        bindService(intent, soundConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param container     展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param appId         应用ID
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void loadSplashAd(Activity activity, ViewGroup container, final View skipContainer,
                              String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // Only posId, the listener and fetchDelay go into the SplashAD. The ad is then fetched and
        // drawn inside container.
        SplashAD splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(container);
    }

    /**
     * These ad callbacks only log or do nothing. Leaving the screen depends on the countdown
     * alone, not on any ad event.
     */
    @Override
    public void onADDismissed() {
        Log.i("aa","=onADDismissed==");
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADPresent() {
        Log.i("aa","=onADPresent==");
    }

    @Override
    public void onADClicked() {
        Log.i("aa","=onADClicked==");
    }

    @Override
    public void onADTick(long l) {
        Log.i("aa","=onADTick==");
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long l) {

    }

    /**
     * Copies the asset once. Later launches find the target file and return early. Any exception,
     * such as a missing asset or a null external cache dir, is only printed.
     */
    private void copyTessdataFromAssets() {

        try {
            InputStream fin = getApplicationContext().getAssets().open("tesseract/eng.traineddata");
            File f = new File(getExternalCacheDir().getPath() + "/tesseract/tessdata/eng.traineddata");
            // The input stream is already open at this point, so it is closed before the early
            // return.
            if (f.exists()){
                fin.close();
                return;
            }
            File xfile = new File(getExternalCacheDir().getPath() + "/tesseract");
            // mkdir creates a single level, so "tesseract" must exist before its "tessdata" child
            // is made on the next step.
            if (!xfile.exists()) {
                xfile.mkdir();
            }
            File file = new File(getExternalCacheDir().getPath() + "/tesseract/tessdata/eng.traineddata").getParentFile();
            if (!file.exists()) {    //判断文件目录是否存在
                file.mkdir();
            }
            FileOutputStream fout = new FileOutputStream(f);
            byte[] buff = new byte[1024];
            int len = 0;
            // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
            while ((len = fin.read(buff)) > 0) {
                fout.write(buff, 0, len);
            }
            fout.close();
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    private void checkAdDisplay(String chanal){

        Log.i("aa",chanal+"==========");
        // Once a reply or a failure has stored true, this returns at once and no request is sent
        // on later launches.
        if(PrefsHelper.getInstance(this).getBoolean("gdtviewtag")){
            return;
        }
        String url = "http://api.example/OldCode/app_adview_contorll/getapp_adview_isdisplay.php?" +
                "app_pagename="+ getPackageName() +
                "&app_stroe="+ chanal;
        FinalHttp fh = new FinalHttp();
        fh.get(url, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                Log.i("aa",t+"============reback");
                try {
                    AdDisplayBean bean = com.alibaba.fastjson.JSON.parseObject(t,AdDisplayBean.class);
                    // A J_return of true stores false, which turns the splash ad off. Any other
                    // value stores true. A parse error leaves the flag unchanged.
                    if(bean.J_return){
                        PrefsHelper.getInstance(WelComeActivity.this).putBoolean("gdtviewtag",false);
                    }else{
                        PrefsHelper.getInstance(WelComeActivity.this).putBoolean("gdtviewtag",true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.i("aa",strMsg+"============reback");
                // A failed request stores true, so the ad shows from the next launch and no
                // further checks are made.
                PrefsHelper.getInstance(WelComeActivity.this).putBoolean("gdtviewtag",true);
            }
        });
    }


}
