/*
 * Shows one entry of AnimalResources, picked by the "intentkey_value_j" extra, as an animated SVG
 * path drawing with a freehand PaintView layered on top inside a capture layout. A one-second
 * Timer started in onResume counts down and posts to delayHandler, which starts the sequential
 * path animation on the main thread. onStop cancels that timer and unbinds the sound service bound
 * in onResume. Saving captures captureLayout on the UI thread and writes a PNG on a worker thread;
 * saveHandler then replaces the PaintView and offers a dialog that opens DrawColorActivity with
 * the file path. The StateCallback methods show or hide the save button as strokes are drawn or
 * cleared.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pridatra.npc.babydrawanim.bean.AnimResBean;
import com.pridatra.npc.babydrawanim.callback.StateCallback;
import com.pridatra.npc.babydrawanim.ui.dialog.AnimatedDialog;
import com.pridatra.npc.babydrawanim.util.AdManager;
import com.pridatra.npc.babydrawanim.util.AnimalResources;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.pridatra.npc.babydrawanim.util.SoundService;
import com.pridatra.npc.babydrawanim.util.SoundServiceConnection;
import com.pridatra.npc.babydrawanim.view.PaintView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class DrawIngActivity extends BaseActivity implements View.OnClickListener, StateCallback {
    private PathDrawingView pathDrawingView;
    private PaintView paintView;
    private ExplosionField explosionField;
    private FrameLayout drawLayout;
    private int screenWidth, screenHeight;
    private ImageView toggleButton, coverImage;

    private int svgResId;
    private boolean resumed = true;
    // seconds until the path animation starts by itself
    int countdown = 2;
    /**
     * Created during construction with no looper argument, so it handles messages on the main
     * thread; the timer thread posts what == 1 here because the animator must be started from the
     * UI thread.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                pathDrawingView.getSequentialPathAnimator().delay(300).duration(10000).start();
            }
        }
    };
    private ImageView hintImage;
    private int imageResId;

    private RelativeLayout captureLayout;
    /**
     * Receives the absolute PNG path from saveBitmap's worker thread as msg.obj and does the view
     * work on the main thread. removeView must come before resetPaintView, which adds a fresh
     * PaintView without removing the old one.
     */
    private Handler saveHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String imagepath = msg.obj.toString();
            explosionField.explodeView(paintView);
            paintView.clear();
            drawLayout.removeView(paintView);

            resetPaintView();

            showColorDialog(imagepath);
            super.handleMessage(msg);
        }
    };

    @Override
    public void initWindow() {
        setupWindowFlags();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_ad;
    }

    /**
     * Every click first plays background music, then dispatches on the view id; ids not listed
     * fall through with no further effect.
     */
    @Override
    @OnClick
    public void onClick(View view) {
        Intent intent = new Intent();
        SoundEffectPlayer.getInstance(this).playBgMusic();
        switch (view.getId()) {
            case R.id.btnAgain:
                // Same clear-and-replace sequence as saveHandler, without the save dialog.
                explosionField.explodeView(paintView);
                paintView.clear();
                drawLayout.removeView(paintView);
                resetPaintView();
                return;
            case R.id.btnActionBack:
                finish();
                return;
            case R.id.btnAnimation:
                AdManager.getInstance().initAds(DrawIngActivity.this);

                // Hidden while the path animates; the DrawingLinsener callback in initViews shows
                // it again once drawing stops while the activity is resumed.
                this.findViewById(R.id.btnAnimation).setVisibility(View.GONE);
                try {
                    pathDrawingView.getSequentialPathAnimator().delay(300).duration(10000).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ((App) getApplication()).speak(title + "   " + subtitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnLockAudio:
                try {
                    ((App) getApplication()).speak(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnBgAudio:
                try {
                    ((App) getApplication()).speak(subtitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fangda:
                AdManager.getInstance().initAds(DrawIngActivity.this);
                // Toggles the reference image and swaps the star icon to match: tb_star2 while the
                // image is visible, tb_star while hidden.
                if (hintImage.getVisibility() == View.VISIBLE) {
                    hintImage.setVisibility(View.GONE);
                    toggleButton.setImageResource(R.drawable.tb_star);
                } else {
                    hintImage.setVisibility(View.VISIBLE);
                    toggleButton.setImageResource(R.drawable.tb_star2);

                }
                break;
            case R.id.btnSave:
                // The hint image is hidden and the toggle icon reset before the layout is
                // captured.
                hintImage.setVisibility(View.INVISIBLE);
                toggleButton.setImageResource(R.drawable.tb_star);
                // The capture runs here on the UI thread and file writing off it; saveBitmap
                // reports back through saveHandler.
                final Bitmap capture = captureView(captureLayout);
                new Thread() {
                    @Override
                    public void run() {
                        saveBitmap(capture);
                    }
                }.start();
                break;
            case R.id.btnNext:
                // Wraps to the first entry: with ten entries and position 9, mClick becomes 10,
                // which exceeds 9, so it is set to 0.
                int mClick = position + 1;
                if (mClick > AnimalResources.getAnimResList().size() - 1) {
                    mClick = 0;
                }
                // Starts a new instance of this same activity for the next entry and finishes this
                // one, keeping mark unchanged.
                intent.setClass(DrawIngActivity.this, DrawIngActivity.class);
                intent.putExtra("intentkey_mark", mark);
                intent.putExtra("intentkey_value_j", mClick);
                startActivity(intent);
                finish();
                break;
            case R.id.fangdaPing:
                intent.setClass(DrawIngActivity.this, BigOpenBgActivity.class);
                intent.putExtra("intentkey_value", imageResId);
                startActivity(intent);
                break;
            case R.id.btnDrawBg:
                // Passes the list index under "value", whereas showColorDialog opens the same
                // activity with a file path under "intentkey_value".
                intent.setClass(DrawIngActivity.this, DrawColorActivity.class);
                intent.putExtra("value", position);
                startActivity(intent);
                break;
        }
    }

    TimerTask timerTask;
    Timer timer;
    private int mark;
    private int position;
    private TextView titleText;
    private ServiceConnection serviceConnection;
    AnimResBean item;
    private String title;
    private String subtitle;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from both initWindow and onCreate; requestWindowFeature has to run before the content
     * view is set, which is why onCreate calls it before super.onCreate.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void setupWindowFlags() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and above the layout extends under a transparent status bar; any failure there
        // is only logged.
        if (Build.VERSION.SDK_INT >= 21)
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupWindowFlags();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("aa", "stop");
        // Pairs with the bindService in onResume, which creates a new SoundServiceConnection on
        // each resume.
        unbindService(serviceConnection);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Stops the path drawing callback from revealing the animation button while the activity
        // is stopped.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        serviceConnection = new SoundServiceConnection();
        Intent bindIntent = new Intent(DrawIngActivity.this, SoundService.class);
        bindService( bindIntent, serviceConnection, BIND_AUTO_CREATE);

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                countdown--;
                if (countdown == 0) {
                    delayHandler.sendEmptyMessage(1);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Re-measures the view at its current width and height with EXACTLY specs, lays it out at the
     * origin and rebuilds the drawing cache. createBitmap copies that cache, so the result
     * outlives the next destroyDrawingCache call.
     */
    private Bitmap captureView(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1 for request code 1 closes this screen as well.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    /**
     * Runs on the worker thread started by the save button. Files are named by the current
     * millisecond count plus ".png" inside App.getSaveDir, creating the directory first if needed.
     */
    public void saveBitmap(Bitmap bitmap) {
        bitmap = convertBitmap(bitmap);

        File bushouFile = new File(App.getSaveDir(this));
        if (!bushouFile.exists()) {
            bushouFile.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".png";
        File baby = new File(bushouFile, fileName);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(baby);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Message message = new Message();
        message.what = 1;
        message.obj = baby.getAbsolutePath();
        saveHandler.sendMessage(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop normally has already cancelled and nulled these, so the null checks make the
        // second cancellation a no-op.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        pathDrawingView = null;
    }

    /**
     * Both extras default to 0, so with no extras the first list entry is shown; an index outside
     * the list makes List.get throw.
     */
    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mark = getIntent().getIntExtra("intentkey_mark", 0);
        position = getIntent().getIntExtra("intentkey_value_j", 0);
        svgResId = AnimalResources.getAnimResList().get(position).svgResId;
        imageResId = AnimalResources.getAnimResList().get(position).imageResId;
        title = AnimalResources.getAnimResList().get(position).title;
        subtitle = AnimalResources.getAnimResList().get(position).subtitle;
        item = AnimalResources.getAnimResList().get(position);
        coverImage = (ImageView) findViewById(R.id.imageview);
        titleText = (TextView) findViewById(R.id.bar_title);
        Glide.with(DrawIngActivity.this).load(item.cover)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(coverImage);
        titleText.setText(item.title + " " + item.subtitle);

        explosionField = ExplosionField.attach(this);
        pathDrawingView = (PathDrawingView) findViewById(R.id.path_drawing_view);
        pathDrawingView.setRawSvg(svgResId);


        toggleButton = (ImageView) findViewById(R.id.fangda);
        toggleButton.setOnClickListener(this);
        findViewById(R.id.btnActionBack).setOnClickListener(this);// 返回
        findViewById(R.id.btnAgain).setOnClickListener(this);// 清屏
        findViewById(R.id.btnSave).setOnClickListener(this);// 截图
        findViewById(R.id.btnAnimation).setOnClickListener(this);// 动画
        findViewById(R.id.btnNext).setOnClickListener(this);// 下一个
        findViewById(R.id.btnNext).setVisibility(View.VISIBLE);// 下一个
        hintImage = (ImageView) findViewById(R.id.pic);
        captureLayout = (RelativeLayout) findViewById(R.id.rl_capture_sketchpad);
        hintImage.setImageResource(imageResId);
        hintImage.setVisibility(View.GONE);
        drawLayout = (FrameLayout) findViewById(R.id.display);
        // Screen size must be read before resetPaintView, which builds the PaintView with these
        // dimensions.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;
        resetPaintView();

        pathDrawingView.setDrawAnima(new DrawIngInterface() {
            @Override
            public void DrawingLinsener(boolean isDrawing) {
                if (!isDrawing && resumed) {
                    findViewById(R.id.btnAnimation).setVisibility(View.VISIBLE);
                }
            }
        });

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_capture_sketchpad);
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
        AdManager.getInstance().initAds(DrawIngActivity.this);


        findViewById(R.id.fangdaPing).setOnClickListener(this);// 放大图片
        // Announces the entry's title and subtitle on open; errors from the speech call are only
        // logged.
        try {
            ((App) getApplication()).speak(title + "   " + subtitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and drops the previous PaintView but does not detach it from drawLayout; callers
     * other than initViews remove it first. It registers this activity for stroke callbacks and
     * gives the new view focus.
     */
    private void resetPaintView() {
        try {
            if (paintView != null) {
                paintView.clear();
                paintView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        paintView = new PaintView(DrawIngActivity.this, screenWidth, screenHeight);
        paintView.setOnDarwLinstener(this);
        drawLayout.addView(paintView);
        paintView.requestFocus();
    }

    /**
     * Clicking in the dialog opens DrawColorActivity with the saved PNG path under
     * "intentkey_value"; this activity stays open underneath.
     */
    private void showColorDialog(String data) {
        final String path = data;
        AnimatedDialog drawColorDialog = new AnimatedDialog(this);
        drawColorDialog.setOnLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(DrawIngActivity.this, DrawColorActivity.class);
                intent.putExtra("intentkey_value", path);
                startActivity(intent);
            }
        });
        drawColorDialog.show();
    }

    @Override
    public void onStrokeDrawn() {
        findViewById(R.id.btnSave).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleared() {
        // Hidden once the canvas is cleared, until the next stroke.
        findViewById(R.id.btnSave).setVisibility(View.GONE);
    }

    public void showAD(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;// 不返回上一层

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

}
