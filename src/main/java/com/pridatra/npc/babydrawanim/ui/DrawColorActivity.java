/*
 * Lets a child fill colour into a line drawing, undo fills and save the result. initViews loads
 * the picture from a file path extra, or else from an AnimalResources entry chosen by an index
 * extra, and wires the palette, the colour picker dialog and the buttons so that colourView,
 * disColorView and currentColor change together. Each snapshot that colourView delivers through
 * onBitmapReady is written to a cache file whose path goes into cachePaths; undo steps back
 * through that list, and onDestroy deletes what remains. Saving captures canvasLayout on the UI
 * thread and writes a PNG on a worker thread; explodeHandler then runs the explosion and opens the
 * save dialog two seconds later.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solmelix.uitl.ExplosionField;
import com.solmelix.view.ColourImageView;
import com.solmelix.view.impl.OnColorBackListener;
import com.pridatra.npc.babydrawanim.App;
import com.pridatra.npc.babydrawanim.BaseActivity;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.callback.ColorCallback;
import com.pridatra.npc.babydrawanim.callback.ResultCallback;
import com.pridatra.npc.babydrawanim.ui.dialog.AdBannerDialog;
import com.pridatra.npc.babydrawanim.ui.dialog.ColorPickerDialog;
import com.pridatra.npc.babydrawanim.util.AdManager;
import com.pridatra.npc.babydrawanim.util.AnimalResources;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.pridatra.npc.babydrawanim.util.SoundService;
import com.pridatra.npc.babydrawanim.util.SoundServiceConnection;
import com.alvazo.npclib.www.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * com.pridatra.npc.babydrawanim.ui.DrawColorActivity
 * 涂色Activity
 */

public class DrawColorActivity extends BaseActivity implements View.OnClickListener, OnColorBackListener, ColorCallback {

    /**
     * 传入的图片路径
     */
    String imagePath;

    /**
     * Set by the generated DrawColorActivity_ViewBinding rather than by findViewById; its
     * background is set to the brush colour whenever that colour changes.
     */
    @BindView(R.id.dis_color_view)
    View disColorView;
    /**
     * 当前绘制的画布
     */
    private ColourImageView colourView;
    /**
     * 当前动物下标
     */
    int imageIndex;
    /**
     * 当前画笔颜色
     */
    int currentColor = Color.RED;
    /**
     * 绘制区域
     */
    private RelativeLayout canvasLayout;
    /**
     * 爆炸特效对象
     */
    private ExplosionField explosionField;

    /**
     * 计时器
     */
    private Runnable saveTask = new Runnable() {
        // Posted on explodeHandler, two seconds after the explosion starts, and hands off through
        // runWhenReady to open the save dialog.
        @Override
        public void run() {
            BaseActivity.runWhenReady("", new ResultCallback() {
                @Override
                public void accept(Object o) {
                    showSaveDialog();
                }
            });
        }
    };

    /**
     * 图片保存后执行爆炸特效, 并延时弹出保存对话框
     */
    private Handler explodeHandler = new Handler() {
        // Created with no Looper while the activity is constructed, so it runs on the main thread;
        // exportImage sends from a worker thread, and this is where control comes back to the
        // views. Every message is handled the same way, whatever its what value.
        @Override
        public void handleMessage(Message msg) {
            msg.obj.toString();
            explosionField.explodeView(canvasLayout);
            // saveTask is a single shared Runnable, posted again with a 2000 ms delay on each save.
            postDelayed(saveTask, 2000);
            super.handleMessage(msg);
        }
    };
    /**
     * Paths of the snapshot files written by cacheBitmap, oldest first, with the most recent
     * snapshot last; undo needs at least two entries to step back.
     */
    List<String> cachePaths = new ArrayList<>();
    /**
     * 启动service连接
     */
    private SoundServiceConnection soundConnection;

    @Override
    public void setupViews() {
        initBase();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_color_draw;
    }

    @Override
    public void initViews() {


        // The path extra takes priority: when "intentkey_value" holds a non-empty string, the
        // picture is loaded from it and the "value" index is not read.
        imagePath = getIntent().hasExtra("intentkey_value") ? getIntent().getStringExtra("intentkey_value") : null;
        colourView = (ColourImageView) findViewById(R.id.iv_draw);
        colourView.setColorOnBackListener(this);
        // Context.getColor(int) exists only from API 23, so older systems go through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colourView.setColor(getColor(R.color.colorRed));
        } else {
            colourView.setColor(getResources().getColor(R.color.colorRed));
        }

        if (TextUtils.isEmpty(imagePath)) {
            // With no path, the index defaults to 0 when the "value" extra is absent and picks the
            // entry of AnimalResources.weights to load, so it must lie within that array's bounds.
            imageIndex = getIntent().hasExtra("value") ? getIntent().getIntExtra("value", 0) : 0;

            // Glide decodes asynchronously, so colourView gets the bitmap only when
            // onResourceReady runs, after initViews has returned.
            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    colourView.setImageBitmap(resource);
                }
            };
            Glide.with(this).asBitmap().load(AnimalResources.weights[imageIndex]).into(simpleTarget);
        } else {


            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    colourView.setImageBitmap(resource);
                }
            };
            Glide.with(this)
                    .asBitmap()
                    .load(imagePath)
                    .into(simpleTarget);


        }


        RadioGroup rgColorPicker = (RadioGroup) findViewById(R.id.rg_color_picer);
        // Each palette button sets the same colour in three places: the fill colour of colourView,
        // the swatch background of disColorView, and currentColor, which showColorDialog later
        // hands to the picker. An id matching no case changes nothing.
        rgColorPicker.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                SoundEffectPlayer.getInstance(DrawColorActivity.this).playBgMusic();
                switch (id) {
                    case R.id.rb_draw_color_red:
                        colourView.setColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorRed));
                        disColorView.setBackgroundColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorRed));
                        currentColor = ContextCompat.getColor(DrawColorActivity.this, R.color.colorRed);
                        break;
                    case R.id.rb_draw_color_orange:
                        colourView.setColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorOrange));
                        disColorView.setBackgroundColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorOrange));
                        currentColor = ContextCompat.getColor(DrawColorActivity.this, R.color.colorOrange);
                        break;
                    case R.id.rb_draw_color_yellow:
                        colourView.setColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorYellow));
                        disColorView.setBackgroundColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorYellow));
                        currentColor = ContextCompat.getColor(DrawColorActivity.this, R.color.colorYellow);
                        break;
                    case R.id.rb_draw_color_green:
                        colourView.setColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorGreen));
                        disColorView.setBackgroundColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorGreen));
                        currentColor = ContextCompat.getColor(DrawColorActivity.this, R.color.colorGreen);
                        break;
                    case R.id.rb_draw_color_blue:
                        colourView.setColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorBlue));
                        disColorView.setBackgroundColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorBlue));
                        currentColor = ContextCompat.getColor(DrawColorActivity.this, R.color.colorBlue);
                        break;
                    case R.id.rb_draw_color_indigo:
                        colourView.setColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorIndigo));
                        disColorView.setBackgroundColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorIndigo));
                        currentColor = ContextCompat.getColor(DrawColorActivity.this, R.color.colorIndigo);
                        break;
                    case R.id.rb_draw_color_purple:
                        colourView.setColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorPurple));
                        disColorView.setBackgroundColor(ContextCompat.getColor(DrawColorActivity.this, R.color.colorPurple));
                        currentColor = ContextCompat.getColor(DrawColorActivity.this, R.color.colorPurple);
                        break;
                    default:

                        break;
                }
            }
        });
        // Created once here and reused: onResume binds it and onStop unbinds it, so the binding
        // lasts while the screen is visible and the calls stay paired across each return to the
        // screen.
        soundConnection = new SoundServiceConnection();

        findViewById(R.id.img_iv_back).setOnClickListener(this);
        findViewById(R.id.down_load).setOnClickListener(this);
        canvasLayout = (RelativeLayout) findViewById(R.id.rl_colour_contain);
        //特效
        explosionField = ExplosionField.attach(this);
        //广告
        AdManager.getInstance().initAds(this);

        findViewById(R.id.img_backspace).setOnClickListener(this);
    }

    /**
     * One handler serves the four ids bound by DrawColorActivity_ViewBinding; img_iv_back,
     * down_load and img_backspace are also given this listener directly in initViews.
     */
    @OnClick({R.id.down_load, R.id.img_iv_back, R.id.img_backspace, R.id.img_color_plate})
    @Override
    public void onClick(View v) {
        SoundEffectPlayer.getInstance(this).playBgMusic();
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_iv_back:
                //返回
                finish();
                break;
            case R.id.img_color_plate:
                showColorDialog();
                break;
            case R.id.down_load:
                // The capture runs here on the main thread and file writing off it; the result comes
                // back through explodeHandler.
                final Bitmap capture = captureView(canvasLayout);
                // The worker only writes the file; the explosion and the save dialog are started
                // through explodeHandler on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        exportImage(DrawColorActivity.this, capture);
                    }
                }.start();


                break;
            case R.id.img_backspace:
                undo();
                break;
            default:
                break;
        }
    }

    /**
     * 显示颜色选择器
     */
    private void showColorDialog() {
        // The dialog reports a pick back to onColorSelected through this activity's ColorCallback
        // and is given currentColor, so a palette choice made earlier carries over.
        ColorPickerDialog colorDialog = new ColorPickerDialog(this);
        colorDialog.setOnColorSelectedListener(this);
        colorDialog.show();
        colorDialog.applyColor(currentColor);

    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            // unbindService throws IllegalArgumentException when the connection is not bound, for
            // example if the bind in onResume failed; the catch keeps onStop from crashing in that
            // case.
            unbindService(soundConnection);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(this, SoundService.class);
        bindService(intent, soundConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * 图片保存
     *
     * @param context
     * @param bmp
     */
    public void exportImage(Context context, Bitmap bmp) {
        //1.把白色替换为透明色

            Bitmap adBmp = replaceColor(bmp, Color.WHITE, Color.TRANSPARENT);
            //2.转换图片
            Bitmap outBmp = convertBitmap(adBmp);
            // 首先保存图片
            File appDir = new File(App.getImageDir(this));
            // If the directory still cannot be created, opening the stream fails with
            // FileNotFoundException and the method returns before any message is sent, so no
            // explosion or dialog follows.
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // The name is the current time in milliseconds plus ".png", so two saves within the
            // same millisecond would get the same file name.
            String fileName = System.currentTimeMillis() + ".png";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // The quality argument has no effect for PNG, which is lossless.
                outBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }


            // Sent only once the write succeeded; a failure is logged and nothing follows.
            Message message = new Message();
            // handleMessage does not check what; obj carries the saved file's absolute path.
            message.what = 1;
            message.obj = file.getAbsolutePath();
            explodeHandler.sendMessage(message);

    }

    /**
     * The dialog's listener opens DrawTextImageHistoryActivity and finishes this screen, which
     * leads to onDestroy deleting the undo snapshots.
     */
    private void showSaveDialog() {
        AdBannerDialog adbannerDialog = new AdBannerDialog(DrawColorActivity.this);

        adbannerDialog.setOnLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DrawColorActivity.this, DrawTextImageHistoryActivity.class);
                DrawColorActivity.this.startActivity(intent);
                DrawColorActivity.this.finish();
            }
        });
        adbannerDialog.show();

    }

    /**
     * 获取创建的view的bitmap
     *
     * @param view 需要被转换成bitmap的view
     * @return 返回view的bitmap
     */
    private Bitmap captureView(View view) {
        // Dropping the old cache first makes buildDrawingCache render the layout as it is now,
        // rather than returning the bitmap left over from an earlier save.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        // EXACTLY specs at the current width and height, followed by layout at the origin, re-run
        // measure and layout without changing the view's size before the cache is built.
        int w = View.MeasureSpec.makeMeasureSpec(view.getWidth(),
                View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(view.getHeight(),
                View.MeasureSpec.EXACTLY);
        // 测量
        view.measure(w, h);
        // 在分配的大小内布局
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        bitmap = Bitmap.createBitmap(bitmap);
        return bitmap;
    }

    /**
     * Called through OnColorBackListener, the listener registered on colourView in initViews, with
     * a Bitmap snapshot; each call adds one undo step.
     */
    @Override
    public void onBitmapReady(Object o) {

        Bitmap cacheBitmap = (Bitmap) o;
        cacheBitmap(this, cacheBitmap);
    }

    public void cacheBitmap(Context context, Bitmap bmp) {

        // 首先保存图片
        File appDir = new File(App.getImageDir(this));
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name is "cache_" plus the time in milliseconds, with no extension, in the same
        // directory as the exported PNGs; the content is still PNG, and Glide detects the format
        // from the bytes when undo loads it.
        String fileName = "cache_" + System.currentTimeMillis();
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The path is added only once the snapshot is written, so undo loads no missing file.
        cachePaths.add(file.getAbsolutePath());
    }

    /**
     * 撤销上一步涂色操作
     */
    public void undo() {
        // With fewer than two snapshots there is nothing earlier to go back to. Example: after
        // fills A, B and C the list is [A, B, C]; undo deletes C's file, leaves [A, B] and loads
        // B.
        if (null == cachePaths || cachePaths.size() < 2) {
            return;
        }
        String chace = cachePaths.get(cachePaths.size() - 2);
        File file = new File(cachePaths.get(cachePaths.size() - 1));
        cachePaths.remove(cachePaths.size() - 1);
        LogUtil.LogError("DrawColor", chace + "====chace");
        if (file.exists()) {
            file.delete();

        }

        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                colourView.setImageBitmap(resource);
                // reset and requestLayout run inside the callback, so they act only once the
                // earlier bitmap has been set on colourView.
                colourView.reset();
                colourView.requestLayout();
            }
        };
        Glide.with(this)
                .asBitmap()
                .load(chace)
                .into(simpleTarget);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Only undo snapshots are deleted here; files written by exportImage are never added
            // to cachePaths, so they remain.
            for (String path : cachePaths) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            // Any exception from deleting files or from reset is caught and printed, so onDestroy
            // does not throw.
            colourView.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as handled, so it does not close the screen; leaving goes through
        // img_iv_back. Other keys get their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onColorSelected(int color) {
        // currentColor follows, so the picker opens with the colour in use.
        currentColor = color;
        disColorView.setBackgroundColor(color);
        colourView.setColor(color);
    }
}
