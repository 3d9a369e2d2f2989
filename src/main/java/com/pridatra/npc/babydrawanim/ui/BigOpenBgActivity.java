/*
 * Drawing screen where a PaintView canvas sits over an optional reference picture, with buttons to
 * clear, save, change color and stroke size, and show or hide the picture. Intent extras choose
 * the picture: "intentkey_value" gives a drawable resource id, "intentkey_mark" an AnimBean whose
 * image and icon Glide loads from a remote base address. textSize and color outlive each
 * PaintView, because every save ends by discarding the canvas and resetPaintView builds a new one
 * from those fields. Saving snapshots containerLayout on the UI thread, writes the PNG on a new
 * thread, then runWhenReady's callback explodes and replaces the canvas.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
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
import com.pridatra.npc.babydrawanim.App;
import com.pridatra.npc.babydrawanim.BaseActivity;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.bean.AnimBean;
import com.pridatra.npc.babydrawanim.callback.ColorCallback;
import com.pridatra.npc.babydrawanim.callback.ResultCallback;
import com.pridatra.npc.babydrawanim.callback.TextSizeCallback;
import com.pridatra.npc.babydrawanim.draw.PaintView;
import com.pridatra.npc.babydrawanim.ui.dialog.ColorPickerDialog;
import com.pridatra.npc.babydrawanim.ui.dialog.TextSizeDialog;
import com.pridatra.npc.babydrawanim.util.AdManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements the click, color and size callbacks itself, so the dialogs report straight back to
 * this activity.
 */
public class BigOpenBgActivity extends BaseActivity implements View.OnClickListener, ColorCallback, TextSizeCallback {

    private FrameLayout canvasContainer;//画布容器
    /**
     * Current stroke width, initially 25, applied to every new PaintView and used as the size
     * dialog's preset.
     */
    int textSize =25;
    /**
     * Current color, initially black, used for both strokes and text of every new PaintView and as
     * the color picker's preset.
     */
    int color =  Color.BLACK;
    private ImageView imageView;
    private PaintView paintView;
    private ImageView toggleButton;
    private RelativeLayout containerLayout;

    private ExplosionField explosionField;
    @BindView(R.id.nameView)
    TextView  nameView;


    @BindView(R.id.resImageView)
    ImageView  resImageView;

    @Override
    public void initData() {

        initBase();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout;
    }

    @Override
    public void initView() {

        // Attached to this activity so the save callback can animate the finished canvas away.
        explosionField = ExplosionField.attach(BigOpenBgActivity.this);
        toggleButton = findViewById(R.id.toggleButton);
        toggleButton.setOnClickListener(this);
        imageView = findViewById(R.id.imageView);
        containerLayout=findViewById(R.id.containerLayout);
        // A resource id extra shows that drawable as the reference picture and hides the name
        // label.
        if (getIntent().hasExtra("intentkey_value")) {
            int intExtra = getIntent().getIntExtra("intentkey_value",0);
            imageView.setImageResource(intExtra);
            nameView.setVisibility(View.GONE);
        }
        // An AnimBean extra supplies the reference image from b_strokes, the label from txt and a
        // circle-cropped icon from icon.
        if (getIntent().hasExtra("intentkey_mark")) {
            AnimBean anim=null;
            if (getIntent().hasExtra("intentkey_mark")) {
                anim = (AnimBean) getIntent().getSerializableExtra("intentkey_mark");
            }

            Glide.with(this)
                    .load("http://assets.example/" + anim.b_strokes)
                    .into(imageView);
            nameView.setText(anim.txt);
            Glide.with(this).load("http://assets.example/" +anim.icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(resImageView);

        }
        // The reference picture starts hidden whichever extra was given; the toggle button shows
        // it.
        imageView.setVisibility(View.GONE);

        canvasContainer = findViewById(R.id.canvasContainer);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // canvasContainer must be found before this call, because resetPaintView adds the new
        // canvas to it.
        resetPaintView();
    }

    @Override
    @OnClick({R.id.back, R.id.clear, R.id.save, R.id.toggleButton, R.id.color, R.id.textSize})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;


            case R.id.clear:
                paintView.clear();
                break;

            case R.id.save:
                // Set INVISIBLE rather than GONE before the snapshot, so it keeps its place in the
                // layout but is not drawn.
                imageView.setVisibility(View.INVISIBLE);
                // The snapshot is taken here on the UI thread; only the color processing and file
                // write move to the background thread.
                final Bitmap saveBitmap = createBitmapFromView(containerLayout);
                new Thread(){
                    @Override
                    public void run() {
                        saveBitmap(BigOpenBgActivity.this, saveBitmap, 2);
                    }
                }.start();

                break;
            case R.id.toggleButton:
                // Each toggle tap also calls AdManager.initAds before flipping visibility.
                AdManager.getInstance().initAds(this);
                // Any state other than VISIBLE, including the INVISIBLE left by a save, counts as
                // hidden, so the next tap shows the picture.
                if (imageView.getVisibility()==View.VISIBLE){
                    imageView.setVisibility(View.GONE);
                    toggleButton.setImageResource(R.drawable.baseline_image_24);

                }else {
                    imageView.setVisibility(View.VISIBLE);
                    toggleButton.setImageResource(R.drawable.baseline_hide_image_24);
                 }
                break;


            case R.id.color:
                showColorDialog();
                break;
            case R.id.textSize:
                showTextSizeDialog();
                break;
        }
    }

    private void showColorDialog() {
        // The current color is applied after show(), and the pick comes back through
        // onColorSelected.
        ColorPickerDialog colorDialog = new ColorPickerDialog(BigOpenBgActivity.this);
        colorDialog.setOnColorSelectedListener(this);
        colorDialog.show();
        colorDialog.applyColor(color);

    }
    private void showTextSizeDialog() {
        // The dialog is preset with the current size before it is shown; the pick comes back
        // through onTextSizeSelected.
        TextSizeDialog textsizeDialog = new TextSizeDialog(this);
        textsizeDialog.setOnSelectListener(this);
        textsizeDialog.setSize(textSize);
        textsizeDialog.show();
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The action bar home arrow closes the screen; the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, Back included, is reported as handled without calling super, so Activity's
        // default key handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return true;
    }

    private Bitmap createBitmapFromView(View view) {
        if (view == null) {
            return null;
        }

        // The bitmap matches the view's current laid-out size; before layout that size is 0 and
        // Bitmap.createBitmap throws IllegalArgumentException.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        view.draw(c);

        return screenshot;
    }

    /**
     * Runs on the worker thread started by the save click.
     */
    public void saveBitmap(Context context, Bitmap bmp, int flag) {
        // The PNG is written from convertBitmap's result, built from replaceColor's output for
        // white and transparent.
        Bitmap writeBitmap = replaceColor(bmp, Color.WHITE, Color.TRANSPARENT);
        bmp = convertBitmap(writeBitmap);

        File appDir = new File(App.getImageDir(this));
        if (!appDir.exists()) {
            // mkdir creates only the last directory, so the image directory's parent must already
            // exist.
            appDir.mkdir();
        }
        // Named by the current time in milliseconds, so saves in different milliseconds get
        // different files.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(App.getImageDir(this), fileName);
        try {
            // Write errors are only printed; execution still reaches runWhenReady with the same
            // path.
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Once runWhenReady calls back, the old canvas is exploded, released and removed before
        // resetPaintView runs, because resetPaintView only adds a view and never removes the old
        // one.
        runWhenReady(file.getAbsolutePath(), new ResultCallback() {
            @Override
            public void accept(Object result) {
                result.toString();
                explosionField.explodeView(paintView);
                paintView.release();
                canvasContainer.removeView(paintView);
                resetPaintView();

            }
        });

    }

    private void resetPaintView() {
        try {
            // Any exception from releasing the old view is printed and ignored, so a new canvas is
            // still created.
            if (paintView != null) {
                paintView.release();
                paintView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new view takes the current textSize as stroke width and color for strokes and text,
        // then requests focus.
        paintView = new PaintView(this);
        paintView.setStrokeWidth(textSize);
        paintView.setColor(color);
        paintView.setTextColor(color);
        canvasContainer.addView(paintView);
        paintView.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 for request code 1 closes this screen as well.
        if (requestCode==1){
            if (resultCode==1){

                finish();
            }
        }
    }

    @Override
    public void onColorSelected(int color) {
        // Both stroke and text color change, and the field keeps the choice for canvases created
        // after a save.
        paintView.setColor(color);
        paintView.setTextColor(color);
        this.color=color;
    }

    @Override
    public void onTextSizeSelected(int textSize) {
        // The chosen size becomes the stroke width and is kept for later canvases and the size
        // dialog's preset.
        this.textSize = textSize;
        paintView.setStrokeWidth(textSize);

    }

}
