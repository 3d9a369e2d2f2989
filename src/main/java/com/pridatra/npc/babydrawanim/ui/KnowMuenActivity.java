/*
 * Shows one item, passed in as an AnimBean under the "intentkey_value" extra, on a ViewPager. Page
 * 0 holds its icon, a play button and one text view per character; page 1 is an ad page, added
 * only when the "pay_complate" preference is false. Taps route through one onClick that plays a
 * sound effect first. The call audio plays through the bound SoundService, whose
 * VisibilityCallback enables or disables the views and starts or clears their animations. The draw
 * file is fetched into App.getDownloadDir at start-up, and draw_music opens DrawMusicActivity once
 * that file is on disk. The service is bound in onResume and unbound in onStop; a one-shot hint
 * task fires 3000 ms after initView and is cancelled in onDestroy.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solmelix.view.net.NetworkChecker;
import com.pridatra.npc.babydrawanim.App;
import com.pridatra.npc.babydrawanim.BaseActivity;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.adapter.TempPageAdapter;
import com.pridatra.npc.babydrawanim.bean.AnimBean;
import com.pridatra.npc.babydrawanim.callback.ResultCallback;
import com.pridatra.npc.babydrawanim.callback.VisibilityCallback;
import com.pridatra.npc.babydrawanim.ui.dialog.LoadingHelper;
import com.pridatra.npc.babydrawanim.util.NativeAdLoader;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.pridatra.npc.babydrawanim.util.SoundService;
import com.pridatra.npc.babydrawanim.util.SoundServiceConnection;
import com.alvazo.npclib.www.util.SharedpreferenceUtils;
import com.alvazo.npclib.www.util.ToastShowUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class KnowMuenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Clicking it moves the pager to page 1. initView casts its drawable to AnimationDrawable, so
     * the layout must give it an animation-list drawable.
     */
    @BindView(R.id.adview)
    ImageView animAdviewView;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    TempPageAdapter pageAdapter;
    /**
     * Index 0 is always the content page; index 1 exists only when the ad page is added in
     * initPages.
     */
    ArrayList<View> pages=new ArrayList<>();
    /**
     * View that loadCallAudio's callback disables and animates. The callback reads this field when
     * it fires, not when playback was requested, so a later click that changes it redirects the
     * animation. Every shown path sets it to playButton.
     */
    View targetView;
    private AnimationDrawable animDrawable;
    /**
     * Started on targetView when playback begins (onHide), alongside fadeAnim on iconView.
     */
    Animation enterAnim;
    Animation fadeAnim;
    /**
     * Passed to bindService in onResume and unbindService in onStop; loadCallAudio reaches the
     * player through its service field.
     */
    SoundServiceConnection apiClient;
    AnimBean animBean;
    /**
     * Runs once, 3000 ms after initView, on the Timer thread. runWhenReady hands the work back
     * before any view is touched. It plays the call audio with playButton as the animated view.
     */
    private TimerTask hintTask=new TimerTask() {
        @Override
        public void run() {
            //延时后在主线程自动播放一次
            runWhenReady("", new ResultCallback() {
                @Override
                public void accept(Object object) {
                   if(animBean!=null){
                       targetView= playButton;
                       loadCallAudio();
                   }
                }
            });
        }
    };
    @Override
    public void initStyle() {
        setupWindowFlags();
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_know_muen;
    }


    LinearLayout txtContainer;
    ImageView iconView,playButton;
    @Override
    public void initView() {

        // A linear interpolator makes both animations run at constant speed instead of the default
        // easing.
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.image_enter_anim);//加载动画资源文件
        LinearInterpolator lir = new LinearInterpolator();
        enterAnim.setInterpolator(lir);//设置插值器


        fadeAnim = AnimationUtils.loadAnimation(this, R.anim.image_fade_anim);//加载动画资源文件
        LinearInterpolator lirFade = new LinearInterpolator();
        fadeAnim.setInterpolator(lirFade);//设置插值器

        apiClient = new SoundServiceConnection();

        // The key matches the extra that ResCallActivity puts when it opens this screen.
        animBean= (AnimBean) (getIntent().hasExtra("intentkey_value")?getIntent().getSerializableExtra("intentkey_value"):null);
        // The screen cannot work without it, so it closes.
        if (animBean == null) {
            finish();
            return;
        }
        // Starts fetching the draw file early, so a later draw_music tap can usually open
        // DrawMusicActivity without waiting.
        downloadFile(animBean.draw_path);

        // Must run before the Glide call and the text loop below, which use iconView and
        // txtContainer assigned there.
        initPages();

        // Glide failures are only printed, so the icon keeps whatever image the layout gave it.
        try {
            Glide.with(this).load("http://res.example/"+animBean.icon).into(iconView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each UTF-16 char gets its own child view: for txt "abc" the loop adds three
        // item_anim_txt views showing "a", "b" and "c". A character outside the BMP yields two
        // children.
        char[] chars = animBean.txt.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            View txtChild = getLayoutInflater().inflate(R.layout.item_anim_txt, null);
            TextView textView=txtChild.findViewById(R.id.txt);
            textView.setText(""+chars[i]);
            txtContainer.addView(txtChild);
        }

        // A TimerTask can be scheduled only once, so this relies on initView running once per
        // activity instance.
        Timer timer=new Timer();
        timer.schedule(hintTask,3000);

        if(animDrawable!=null){
            animDrawable =null;
        }

        animDrawable= ( AnimationDrawable) animAdviewView.getDrawable();
        ViewTreeObserver vto = animAdviewView.getViewTreeObserver();
        // The listener stays registered and fires before every draw; AnimationDrawable.start does
        // nothing while the animation is already running, and returning true lets each draw
        // proceed.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                animDrawable.start();
                return true;
            }
        });
    }

    private void initPages() {
        View childview = getLayoutInflater().inflate(R.layout.know_muen_normal_lay, null);
        txtContainer = childview.findViewById(R.id.txt_content);
        iconView = childview.findViewById(R.id.call);
        playButton= childview.findViewById(R.id.music);
        // These views live in the inflated page, outside what the binder searches, so their
        // listeners are set here and lead to the same onClick.
        iconView.setOnClickListener(this);
        txtContainer.setOnClickListener(this);
        playButton.setOnClickListener(this);

        pages.add(childview);

        View adviewChildview = getLayoutInflater().inflate(R.layout.adview_lay, null);
        LinearLayout adViewLayout=adviewChildview.findViewById(R.id.adview_container);
        // The ad is requested into the container even when the ad page is left out below.
        new NativeAdLoader().loadAd(adViewLayout,this,"YOUR_AD_PLACEMENT_ID");

        boolean iscomplate_paydialog = SharedpreferenceUtils.getInitstance(this).getBoolean("pay_complate");
        // Only when the purchase flag is false does the pager get the second page; otherwise it
        // has the content page alone.
        if(!iscomplate_paydialog){
            pages.add(adviewChildview);
        }
        pageAdapter = new TempPageAdapter(pages);
        pageAdapter.setViews(pages);
        mViewPager.setAdapter(pageAdapter);
    }

    /**
     * Gets clicks from two sources: the binder's debounced listeners (adview, back, draw_music,
     * draw_color, jump2draw_color) and the plain listeners from initPages (call, music,
     * txt_content).
     */
    @Override
    @OnClick({R.id.adview,R.id.back,R.id.draw_music,R.id.draw_color,R.id.jump2draw_color})
    public void onClick(View view) {

        SoundEffectPlayer.getInstance(this).playBgMusic();
        switch (view.getId()) {
            // Tapping the icon animates the play button, not the icon, which fades through
            // fadeAnim in the callback.
            case R.id.call:
                if(animBean!=null){
                    targetView= playButton;
                    loadCallAudio();
                }
                break;
            case R.id.music:
                if(animBean!=null){
                    targetView= view;
                    loadCallAudio();
                }
                break;
            // Speaks the whole text through the App object; any exception is printed and the tap
            // does nothing else.
            case R.id.txt_content:
                try {
                    ((App)getApplication()).speak(animBean.txt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.adview:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.draw_music:
                if(animBean!=null){
                    openDrawMusic(animBean,animBean.draw_path);
                }
                break;
            // Opens the list screen and closes this one; choosing an item there opens a fresh
            // KnowMuenActivity and closes the list in turn.
            case R.id.draw_color:
                Intent intent = new Intent(this, ResCallActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.jump2draw_color:
                if(animBean!=null){
                    Intent colorIntent = new Intent(this, DrawColorActivity.class);
                    // Unlike the other screens, this one gets a full URL string under the shared
                    // key rather than a bean.
                    colorIntent.putExtra("intentkey_value", "http://res.example/"+animBean.color_img);
                    startActivity(colorIntent);
                }
                break;
        }
    }

    /**
     * Plays the call audio from the resource base URL through the service. onHide disables
     * targetView and iconView and starts enterAnim and fadeAnim on them; onShow enables both again
     * but clears only targetView's animation. Callers must set targetView first.
     */
    private void loadCallAudio() {
        if(apiClient!=null){
            apiClient.service.playMusic("http://res.example/"+animBean.call, new VisibilityCallback() {
                @Override
                public void onShow() {
                    //开启
                    targetView.setEnabled(true);
                    iconView.setEnabled(true);
                    clearAnimation(targetView);
                }

                @Override
                public void onHide() {
                    targetView.setEnabled(false);
                    iconView.setEnabled(false);
                    startEnterAnimation(targetView);
                    startAnimation(iconView,fadeAnim);
                }
            });
        }
    }

    //下载数据
    private void downloadFile(String filename) {
        // A null or empty path means there is nothing to fetch.
        if(TextUtils.isEmpty(filename)){
            return ;
        }
        // The saved name is the last path segment: "a/b/cat.svg" gives "cat.svg". A path without
        // "/" is used whole, and "a/b/" gives "b" because split drops trailing empty strings.
        String[] temp = filename.split("/");
        String svgname = temp[temp.length-1];
        File filedir = new File(App.getDownloadDir(this));
        if(!filedir.exists()){
            filedir.mkdirs();
        }
        File file = new File(App.getDownloadDir(this) + "/" + svgname);
        // An existing file is never fetched again here, which is what stops repeat downloads
        // across visits.
        if(file.exists()){
            return;
        }

        /* 主工程初始化 */
        FileDownloader.setup(this);
        Log.i("aa",filename+"===down========"+App.getDownloadDir(this) + "/" + svgname);
        /* 创建一个单独下载任务 */
        BaseDownloadTask downloadTask = FileDownloader.getImpl()
                .create("http://res.example/" +filename);/* 设置下载链接 */
        downloadTask.setPath(App.getDownloadDir(this) + "/" + svgname);/* 设置保存路径 */
        // Forcing a re-download makes the library ignore any earlier record for this path; the
        // exists check above is the only guard against repeats.
        downloadTask.setForceReDownload(true);

        /* 添加下载监听 */
        downloadTask.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i("aa",soFarBytes+"====pending===="+totalBytes);

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i("aa",soFarBytes+"====progress===="+totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });

        downloadTask.start() ;
    }


    /**
     * Uses the same naming as downloadFile. If the file is present, it opens DrawMusicActivity at
     * once. Otherwise it needs a network, shows the loading dialog, downloads, and opens the
     * activity from callback b, which also dismisses the dialog; an error dismisses it too.
     */
    private void openDrawMusic(final AnimBean animBean,String filename) {

        if(TextUtils.isEmpty(filename)){
            return ;
        }
        String[] temp = filename.split("/");
        String svgname = temp[temp.length-1];
        File filedir = new File(App.getDownloadDir(this));
        if(!filedir.exists()){
            filedir.mkdirs();
        }
        File file = new File(App.getDownloadDir(this) + "/" + svgname);

        // Request code 1 is used both here and after a fresh download.
        if(file.exists()){
            Intent intent = new Intent();
            intent.setClass(this, DrawMusicActivity.class);
            intent.putExtra("intentkey_value", animBean);
            startActivityForResult(intent, 1);
            return;
        }

        // A network is needed only when the file is missing; an available file opens offline.
        if (!NetworkChecker.getInstance().isNetworkAvailable(this)){
            ToastShowUtil.toast(this,"网络异常");
            return;
        }

        LoadingHelper.showLoading(this);
        /* 主工程初始化 */
        FileDownloader.setup(this);
        Log.i("aa",filename+"===down========"+App.getDownloadDir(this) + "/" + svgname);
        /* 创建一个单独下载任务 */
        BaseDownloadTask downloadTask = FileDownloader.getImpl()
                .create("http://res.example/" +animBean.draw_path);/* 设置下载链接 */
        downloadTask.setPath(App.getDownloadDir(this) + "/" + svgname);/* 设置保存路径 */
        downloadTask.setForceReDownload(true);

        /* 添加下载监听 */
        downloadTask.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LoadingHelper.hideLoading();
                Intent intent = new Intent();
                intent.setClass(KnowMuenActivity.this, DrawMusicActivity.class);
                intent.putExtra("intentkey_value", animBean);
                startActivityForResult(intent, 1);

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LoadingHelper.hideLoading();
                ToastShowUtil.toast(KnowMuenActivity.this,"网络异常");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });

        downloadTask.start() ;

    }

    /**
     * Binds on every resume; BIND_AUTO_CREATE creates the service if it is not running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent serviceIntent = new Intent(this, SoundService.class);
        bindService(serviceIntent, apiClient, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unbindService throws IllegalArgumentException for a connection that is not bound, so the
        // call is wrapped.
        try {
            unbindService(apiClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startEnterAnimation(View view) {
        view.startAnimation(enterAnim);
    }

    private void clearAnimation(View view) {
      view.clearAnimation();
    }


    private void startAnimation(View view,Animation animation) {
        view.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a hint that has not fired yet from playing audio after the screen is
        // gone.
        if(hintTask!=null){
            hintTask.cancel();
        }
    }
}
