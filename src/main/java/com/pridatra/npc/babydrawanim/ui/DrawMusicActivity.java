/*
 * Presents one item passed in the intent: its round icon and name, a hideable background image,
 * its spoken text and, when its SVG file is in the download folder, a path animation started after
 * a short countdown. The countdown runs on a Timer thread and hands off to a main-thread Handler,
 * which starts the path animator. A screen-sized PaintView laid over the frame takes the user's
 * drawing, and its StateCallback events show or hide the home_starting button. That button
 * captures mSaveView, writes a PNG off the UI thread, then clears the canvas and offers a dialog
 * that opens DrawColorActivity on the saved file.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solmelix.uitl.ExplosionField;
import com.martin.pdmaster.DrawIngInterface;
import com.martin.pdmaster.PathDrawingView;
import com.pridatra.npc.babydrawanim.App;
import com.pridatra.npc.babydrawanim.BaseActivity;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.bean.AnimBean;
import com.pridatra.npc.babydrawanim.callback.ResultCallback;
import com.pridatra.npc.babydrawanim.callback.StateCallback;
import com.pridatra.npc.babydrawanim.callback.VisibilityCallback;
import com.pridatra.npc.babydrawanim.ui.dialog.AnimatedDialog;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.pridatra.npc.babydrawanim.util.SoundService;
import com.pridatra.npc.babydrawanim.util.SoundServiceConnection;
import com.pridatra.npc.babydrawanim.view.PaintView;
import com.alvazo.npclib.www.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class DrawMusicActivity extends BaseActivity implements  StateCallback {

    @BindView(R.id.save_tv)
    View restartView;
    @BindView(R.id.Img)
    ImageView resImg;
    @BindView(R.id.title_tv)
    TextView nameView;
    @BindView(R.id.draw_bg)
    ImageView mDrawBgView;
    @BindView(R.id.path_drawing_view)
    PathDrawingView pathDrawingView;

    @BindView(R.id.draw_frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.music_start)
    ImageView musicstartView;
    @BindView(R.id.open_bg)
    ImageView OpenBgView;
    @BindView(R.id.save_view)
    RelativeLayout mSaveView;



    /**
     * Created in initView and bound on every onResume; loadAudio reads its service to play the
     * item's sound.
     */
    SoundServiceConnection soundConnection;
    /**
     * Item read from the intent extra; initView finishes the activity when it is absent, and the
     * click handlers still check it for null.
     */
    AnimBean drawItem;
    int screenWidth,screenHeight;
    Animation bgAnimation;
    /**
     * The music_start view last tapped; loadAudio's callback enables, disables and rotates it, so
     * it must be set before loadAudio runs.
     */
    View clickedView;
    private ExplosionField explosionField;
    private PaintView paintView;

    /**
     * 倒数计时器
     */
    Timer countdownTimer;
    /**
     * Runs on the Timer's thread every second from time 0, so countdown goes from 3 to 2 at 0 ms,
     * to 1 at 1000 ms and to 0 at 2000 ms; the path animation is therefore requested about two
     * seconds after scheduling.
     */
    TimerTask countdownTask=new TimerTask() {
        @Override
        public void run() {
            countdown--;
            if (countdown==0){
               // The Timer thread must not touch views, so the start is posted to the main-thread
               // handler; the timer has done its work and its thread ends.
               countdownHandler.sendEmptyMessage(1);
               countdownTimer.cancel();
            }
        }
    };
    private boolean restartEnabled=true;
    /**
     * The message is sent once, when the count reaches 0, and the timer is cancelled there.
     */
    int countdown=3;
    /**
     * Created during field initialisation on the main thread, so the no-argument Handler uses the
     * main looper and handleMessage may touch views.
     */
    private Handler countdownHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                // The animation length scales with the number of SVG paths at 300 ms each; for
                // example 12 paths give 3600 ms, after a fixed 300 ms delay.
                int delaytime=pathDrawingView.getSvgPathSize()*300;
                pathDrawingView.getSequentialPathAnimator()
                        .delay(300)
                        .duration(delaytime)
                        .start();
                Log.i("aa","=====pathDrawingView");
            }
        }
    };


    @OnClick({R.id.iv_back,R.id.save_tv,R.id.home_starting, R.id.clear_other_view, R.id.music_start, R.id.open_bg,
            R.id.open_img, R.id.reswrite_en_btn, R.id.reswrite_btn}) public void onClick(View view){

        // Every listed button, including back, plays the click sound before its own action.
        SoundEffectPlayer.getInstance(this).playBgMusic();
        // Only the open_img case uses this intent.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.save_tv:
                // save_tv hides itself and replays the path animation with a fixed 10000 ms
                // duration rather than the per-path length used after the countdown; the draw
                // listener set in initView can show it again.
                restartView.setVisibility(View.GONE);
                try{
                    pathDrawingView.getSequentialPathAnimator()
                            .delay(300)
                            .duration(10000)
                            .start();
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.music_start:
                if (drawItem != null) {
                    // Kept for loadAudio, whose playback callback toggles and animates this
                    // button.
                    clickedView = view;
                    loadAudio();
                }
                break;

            case R.id.open_bg://图标变换/
                // Because initView starts the background GONE, the first tap shows it; INVISIBLE,
                // as set by home_starting, also counts as hidden here.
                if (mDrawBgView.getVisibility() == View.VISIBLE){
                    mDrawBgView.setVisibility(View.GONE);
                    OpenBgView.setImageResource(R.mipmap.open_bg_icon);
                }
                else {
                    mDrawBgView.setVisibility(View.VISIBLE);
                    OpenBgView.setImageResource(R.mipmap.open_bg_select);
                }
                break;
            case R.id.clear_other_view:
                // The old canvas is cleared and detached before resetPaintView adds a new one,
                // since resetPaintView does not remove views itself.
                explosionField.explodeView(paintView);
                paintView.clear();
                mFrameLayout.removeView(paintView);
                resetPaintView();
                break;
            case R.id.home_starting:

                // INVISIBLE keeps the background's layout space; a later open_bg tap treats it as
                // hidden and shows it.
                mDrawBgView.setVisibility(View.INVISIBLE);
                // The capture runs here on the UI thread; file writing runs on the new thread.
                final Bitmap capture = captureView(mSaveView);
                Thread thread = new Thread(){
                    @Override
                    public void run() {
                        saveDrawing(capture);
                    }
                };
                thread.start();

                break;
            case R.id.reswrite_btn:
                try{
                    // Speaks the item's txt; any failure from the speech call is printed and the
                    // click ends there.
                    if (drawItem != null) {
                        ((App)getApplication()).speak(drawItem.txt);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.reswrite_en_btn:
                try{
                    // Same as reswrite_btn but speaks en_txt.
                    if (drawItem != null) {
                        ((App)getApplication()).speak(drawItem.en_txt);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.open_img:
                if (drawItem != null) {
                    // Passes the whole item under intentkey_mark, a different key from the
                    // intentkey_value this activity reads.
                    intent.setClass(this, BigOpenBgActivity.class);
                    intent.putExtra("intentkey_mark", drawItem);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.draw_music_layout;
    }

    @Override
    public void initView() {
        // Must exist before onResume binds it.
        soundConnection = new SoundServiceConnection();

        // Attached once here; both the clear button and the post-save callback call explodeView on
        // the current paintView through it.
        explosionField = ExplosionField.attach(this);

        musicstartView.setVisibility(View.VISIBLE);
        musicstartView.setImageResource(R.mipmap.music_stop);
        // Without the item nothing else can be shown, so the activity finishes and the rest of
        // setup, including the timer and the canvas, is skipped.
        drawItem = getIntent().hasExtra("intentkey_value") ? (AnimBean) getIntent().getSerializableExtra("intentkey_value"): null;
        if (drawItem == null) {
            finish();
            return;
        }

        Glide.with(this)
                .load("http://media.example/"+drawItem.icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(resImg);
        nameView.setText(drawItem.txt);

        // Loaded once and reused on each playback; the linear interpolator keeps its rate constant
        // instead of easing in and out.
        bgAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        bgAnimation.setInterpolator(lir);

        Glide.with(this)
                .load("http://media.example/" + drawItem.b_strokes)
                .into(mDrawBgView);
        LogUtil.LogError("jzj", "http://media.example/" + drawItem.b_strokes);
        // Starts hidden; open_bg toggles it.
        mDrawBgView.setVisibility(View.GONE);
        try{
            ((App)getApplication()).speak(drawItem.txt);
        }catch (Exception e){
            e.printStackTrace();
        }


        // The countdown, the animation and the finish listener are set up only when this SVG file
        // is on disk; otherwise the path view is left without a path.
        File file=new File(App.getDownloadDir(this)+"/"+drawItem.draw_path);
        if (file.exists()) {
            pathDrawingView.setSvgPath(file.getAbsolutePath());
            countdownTimer = new Timer();
            // Delay 0 and period 1000 ms; see the countdown task for the resulting timing.
            countdownTimer.schedule(countdownTask, 0,1000);
            pathDrawingView.setDrawAnima(new DrawIngInterface() {
                @Override
                public void DrawingLinsener(boolean isDrawStatus) {
                    // On a false status, while restart is enabled, the restart button appears and
                    // the item's text is spoken again.
                    if (!isDrawStatus&&restartEnabled){
                        restartView.setVisibility(View.VISIBLE);
                        try{
                            ((App)getApplication()).speak(drawItem.txt);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
            });
        }

        // Adds the first canvas once the path view is set up.
        resetPaintView();
    }



    /**
     * 跳转到上色
     */
    public void saveDrawing(Bitmap bmp) {

        Bitmap b = convertBitmap(bmp);
        File dir = new File(App.getImageDir(this));
        // mkdirs also creates any missing parent folders of the image directory.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Named by the current time in milliseconds with the .png suffix that
        // DrawTextImageHistoryActivity filters on when listing.
        String imgfileName = System.currentTimeMillis() + ".png";
        File file = new File(dir, imgfileName);

        FileOutputStream ostream;
        try {
            ostream = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            ostream.flush();
            ostream.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return;
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }
        // runWhenReady gets the path only once the file is written.
        runWhenReady(file.getAbsolutePath(), new ResultCallback() {
            @Override
            public void accept(Object o) {
                String imagepath = o.toString();
                // Clears the saved drawing off the canvas in the same order as clear_other_view
                // before offering the colouring dialog.
                explosionField.explodeView(paintView);
                paintView.clear();
                mFrameLayout.removeView(paintView);
                resetPaintView();

                showColorDialog(imagepath);
            }

        });

    }



    private void showColorDialog(final String path) {
        // The dialog's listener opens DrawColorActivity with the PNG path under intentkey_value,
        // the key DrawTextImageHistoryActivity also uses for stored drawings.
        AnimatedDialog drawColorDialog = new AnimatedDialog(this);
        drawColorDialog.setOnLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.setClass(DrawMusicActivity.this, DrawColorActivity.class);
                intent.putExtra("intentkey_value", path);
                startActivity(intent);
            }
        });
        drawColorDialog.show();
    }

    /**
     * Android 截屏
     */
    private Bitmap captureView(View v){
        // Any old cache is dropped first so the capture reflects the view's current content.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);

        // Remeasuring with EXACTLY specs at the current size and laying out at 0,0 makes the cache
        // match the on-screen dimensions.
        int w = View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY);
        v.measure(w, h);

        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        v.buildDrawingCache();

        Bitmap bitmap = v.getDrawingCache();
        // A copy is returned so the bitmap handed to the saving thread is not the drawing cache
        // itself, which the next capture destroys.
        Bitmap screenShoot = Bitmap.createBitmap(bitmap);

        return screenShoot;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(this, SoundService.class);
        // BIND_AUTO_CREATE starts the service if needed; each resume binds again and onStop
        // unbinds.
        this.bindService(intent, soundConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unbindService throws when the connection is not bound, so the error is caught and
        // printed.
        try {
            unbindService(soundConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startViewAnimation(View view)
    {
        view.startAnimation(bgAnimation);
    }

    private  void stopViewAnimation(View view)
    {
        view.clearAnimation();
    }

    private void resetPaintView()
    {
        DisplayMetrics mDisplayMetrics;
        mDisplayMetrics = new DisplayMetrics();
        // Screen size is read again on every reset, so each new canvas covers the whole display.
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;


        try {
            // The old canvas is only cleared and dropped here; callers detach it from mFrameLayout
            // first.
            if(paintView != null)
            {
                paintView.clear();
                paintView = null;
            }


        }catch (Exception e)
        {
            e.printStackTrace();
        }

        paintView = new PaintView(this, screenWidth, screenHeight);

        // Registering this activity lets onCleared and onStrokeDrawn hide and show the
        // home_starting button.
        paintView.setOnDarwLinstener(this);
        mFrameLayout.addView(paintView);
        paintView .requestFocus();
    }


    @Override
    public void onStrokeDrawn() {
        findViewById(R.id.home_starting).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleared() {
        findViewById(R.id.home_starting).setVisibility(View.GONE);
    }



    /**
     * Returns true for the back key, so it is consumed and the screen closes only through
     * iv_back. Other keys get their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initWindow() {
        setupWindowFlags();
    }

    private void loadAudio() {


        // Plays the item's call sound through the bound service; when onHide is called the button
        // is disabled and spun, and when onShow is called it is re-enabled and the spin stops.
        if (soundConnection != null) {
            soundConnection.service.playMusic("http://media.example/" + drawItem.call,  new VisibilityCallback() {
                @Override
                public void onShow() {
                    clickedView.setEnabled(true);
                    stopViewAnimation(clickedView);
                }

                @Override
                public void onHide() {
                    clickedView.setEnabled(false);
                    startViewAnimation(clickedView);
                }
            });
        }
    }
}
