/*
 * Shows one animal passed as a serializable AnimBean extra: its icon, one letter tile per
 * character of its name, and action buttons. On open it starts a background download of the bean's
 * draw file if that file is not already saved, and three seconds later it plays the animal's call
 * through the bound SoundService. Taps speak the name, open the colouring screen, open
 * DrawMusicActivity once the draw file is on disk (downloading it first behind a loading view), or
 * switch to ResCallActivity. While a call plays, currentView spins with animIn and the icon with
 * animOut; both are disabled until playback ends.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.pridatra.npc.babydrawanim.bean.AnimBean;
import com.pridatra.npc.babydrawanim.callback.ResultCallback;
import com.pridatra.npc.babydrawanim.callback.VisibilityCallback;
import com.pridatra.npc.babydrawanim.ui.dialog.LoadingHelper;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.pridatra.npc.babydrawanim.util.SoundService;
import com.pridatra.npc.babydrawanim.util.SoundServiceConnection;
import com.alvazo.npclib.www.util.ToastShowUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class KnowAnimActivity extends BaseActivity {

    @BindView(R.id.txt_layout)
    LinearLayout txtLayout;
    @BindView(R.id.anim_image)
    ImageView animImage;
    @BindView(R.id.music_view)
    ImageView musicView;

    @Override
    public void initData() {
        initBase();
    }

    /**
     * animIn spins the tapped or auto-play view through startIdleAnim, while animOut spins the
     * icon.
     */
    Animation animIn;
    Animation animOut;

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowanim;
    }

    SoundServiceConnection soundConnection;

    AnimBean animBean;

    @Override
    public void initView() {


        animIn = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lir = new LinearInterpolator();
        animIn.setInterpolator(lir); //旋转速度控制

        animOut = AnimationUtils.loadAnimation(this, R.anim.rotate_anim1);
        LinearInterpolator lir1 = new LinearInterpolator();
        animOut.setInterpolator(lir1); //旋转速度控制


        soundConnection = new SoundServiceConnection();

        // A missing extra and a null payload are both treated as "no animal".
        if (getIntent().hasExtra("intentkey_value")) {
            animBean = (AnimBean) getIntent().getSerializableExtra("intentkey_value");

        } else {
            animBean = null;
        }
        // The screen cannot work without the AnimBean extra, so it closes.
        if (animBean == null) {
            finish();
            return;
        }
        // Prefetches the draw file so a later draw tap can open at once.
        downloadDraw(animBean.draw_path);

        try {
            Glide.with(this).load("http://media.example/" + animBean.icon).into(animImage);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Each char gets its own tile, in order, so a three-character name yields three tiles.
        char[] txtList = animBean.txt.toCharArray();
        for (int i = 0; i < txtList.length; i++) {


            // Inflated with no parent, so addView gives each tile txtLayout's default layout
            // params.
            View inflate = getLayoutInflater().inflate(R.layout.case_view, null);

            TextView viewById = (TextView) inflate.findViewById(R.id.case_text);
            viewById.setText(txtList[i] + "");

            txtLayout.addView(inflate);


        }
        // Auto-play runs once, three seconds after the screen opens; onDestroy cancels it if it
        // has not yet run.
        new Timer().schedule(autoPlayTask, 3000);
    }

    /**
     * Kept as a field so onDestroy can cancel it.
     */
    private TimerTask autoPlayTask = new TimerTask() {
        @Override
        public void run() {
            BaseActivity.runWhenReady("", new ResultCallback() {
                @Override
                public void accept(Object object) {
                    if (animBean != null) {
                        // Auto-play spins the music button, as a tap on the icon does.
                        currentView = musicView;
                        playCall();
                    }
                }
            });
        }
    };

    /**
     * The view that playCall disables and spins; every caller sets it before calling playCall.
     */
    View currentView;

    @OnClick({R.id.bg_image, R.id.anim_image, R.id.music_view, R.id.back_view, R.id.draw_view, R.id.txt_layout, R.id.color_view})
    public void onClick(View view) {
        SoundEffectPlayer.getInstance(KnowAnimActivity.this).playBgMusic();
        switch (view.getId()) {

            case R.id.back_view:
                finish();
                break;
            case R.id.color_view:
                if (animBean != null) {

                    Intent intent = new Intent(KnowAnimActivity.this, DrawColorActivity.class);
                    intent.putExtra("intentkey_value", "http://media.example/" + animBean.color_img);
                    startActivity(intent);

                }

                break;
            case R.id.txt_layout:
                // Any exception from the application's speak call is caught and printed, so a tap
                // on the name cannot crash the screen.
                try {
                    ((App) getApplication()).speak(animBean.txt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.draw_view:
                if (animBean != null) {
                    openDrawMusic(animBean, animBean.draw_path);

                }

                break;
            case R.id.bg_image:
                Intent intent1 = new Intent(KnowAnimActivity.this, ResCallActivity.class);
                startActivity(intent1);
                // Closed after the start, so back from ResCallActivity does not return here.
                finish();
                break;
            case R.id.anim_image:
                if (animBean != null) {
                    currentView = musicView;
                    playCall();
                }

                break;
            case R.id.music_view:
                if (animBean != null) {
                    currentView = view;
                    playCall();
                }

                break;
        }
    }

    /**
     * The call path is appended to the media base URL. onHide disables currentView and the icon
     * and starts their spins, and onShow enables both again but clears the animation of
     * currentView only.
     */
    private void playCall() {

        if (soundConnection != null) {
            soundConnection.service.playMusic("http://media.example/" + animBean.call, new VisibilityCallback() {
                @Override
                public void onShow() {

                    currentView.setEnabled(true);
                    animImage.setEnabled(true);
                    clearAnim(currentView);
                }

                @Override
                public void onHide() {
                    currentView.setEnabled(false);
                    animImage.setEnabled(false);
                    startIdleAnim(currentView);
                    startAnim(animImage, animOut);

                }
            });


        }
    }

    /**
     * && binds tighter than ||, so only null or an empty string returns early. For "a/b/c.svg" the
     * saved name is "c.svg", and a name with no slash is used as it is.
     */
    private void downloadDraw(String downloadName) {
        if (downloadName == null || TextUtils.isEmpty(downloadName) && !downloadName.contains("/")) {
            return;
        }

        String[] zipnames = downloadName.split("/");
        String zipname = zipnames[zipnames.length - 1];
        File savezipfile = new File(App.getDownloadDir(this));
        if (!savezipfile.exists()) {
            savezipfile.mkdirs();
        }

        File svgFile = new File(App.getDownloadDir(this) + "/" + zipname);
        // A file already saved under that name is reused, so the download runs at most once per
        // name.
        if (svgFile.exists()) {
            return;
        }

        // The library is set up with this context before getImpl is used.
        FileDownloader.setup(KnowAnimActivity.this);
        Log.i("aa", downloadName + "===down========" + App.getDownloadDir(this) + "/" + zipname);


        final BaseDownloadTask task = FileDownloader.getImpl().create("http://media.example/" + downloadName);
        task.setPath(App.getDownloadDir(this) + "/" + zipname);

        // Forces the library to fetch again rather than rely on its own record of the file, since
        // the existence check above already decides whether to download.
        task.setForceReDownload(true);


        // Progress and pending only log, and the other callbacks are empty, so a failed prefetch
        // is silent and is retried on the next draw tap.
        task.setListener(new FileDownloadListener() {
            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                Log.i("aa", soFarBytes + "====pending====" + totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                Log.i("aa", soFarBytes + "====progress====" + totalBytes);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {


            }
        });

        task.start();


    }

    /**
     * Uses the same name derivation as downloadDraw. An existing file opens DrawMusicActivity at
     * once with request code 1; otherwise it needs network, shows the loading view and opens the
     * screen only after the download completes.
     */
    private void openDrawMusic(AnimBean bean, String downloadName) {
        if (downloadName == null || TextUtils.isEmpty(downloadName) && !downloadName.contains("/")) {
            return;
        }

        String[] zipnames = downloadName.split("/");
        String zipname = zipnames[zipnames.length - 1];
        File savezipfile = new File(App.getDownloadDir(this));
        if (!savezipfile.exists()) {
            savezipfile.mkdirs();
        }

        File svgFile = new File(App.getDownloadDir(this) + "/" + zipname);
        if (svgFile.exists()) {
            Intent intent = new Intent();
            intent.setClass(this, DrawMusicActivity.class);
            intent.putExtra("intentkey_value", bean);
            startActivityForResult(intent, 1);
            return;
        }
        if (!NetworkChecker.getInstance().isNetworkAvailable(this)) {
            ToastShowUtil.toast(this, "网络异常");
            return;
        }

        // The loading view is hidden in the callback that opens DrawMusicActivity, or on error.
        LoadingHelper.showLoading(KnowAnimActivity.this);
        FileDownloader.setup(this);
        Log.i("aa", downloadName + "===down========" + App.getDownloadDir(this) + "/" + zipname);


        // The URL comes from bean.draw_path, which is the same string passed as downloadName at
        // the one call site.
        final BaseDownloadTask task = FileDownloader.getImpl().create("http://media.example/" + bean.draw_path);
        task.setPath(App.getDownloadDir(this) + "/" + zipname);

        task.setForceReDownload(true);


        task.setListener(new FileDownloadListener() {
            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {


            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {


            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LoadingHelper.hideLoading();
                Intent intent = new Intent();
                intent.setClass(KnowAnimActivity.this, DrawMusicActivity.class);
                intent.putExtra("intentkey_value", bean);
                startActivityForResult(intent, 1);

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Hides the loading view on failure too, so the screen is not left blocked.
                LoadingHelper.hideLoading();
                ToastShowUtil.toast(KnowAnimActivity.this, "网络异常");
            }
        });

        task.start();


    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(KnowAnimActivity.this, SoundService.class);
        // Binds on each resume with the connection made in initView.
        bindService(intent, soundConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinding a connection that is not bound throws IllegalArgumentException, which is
        // caught here.
        try {
            unbindService(soundConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void startIdleAnim(View view) {
        view.startAnimation(animIn);
    }
    private void clearAnim(View view) {
        view.clearAnimation();
    }

    private void startAnim(View view, Animation anim) {
        view.startAnimation(anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(autoPlayTask!=null)
        {
            autoPlayTask.cancel();
        }

    }
}
