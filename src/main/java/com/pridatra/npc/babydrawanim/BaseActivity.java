package com.pridatra.npc.babydrawanim;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.pridatra.npc.babydrawanim.callback.ResultCallback;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;

import butterknife.ButterKnife;

/**
 * Template for the app's screens: window style, getLayoutId's content, ButterKnife binding, then
 * the view and data hooks. Subclasses override whichever name of a hook they use.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initWindow() {
        initStyle();
    }

    public void initStyle() {
    }

    /** Full screen without a title bar; must run before the content is set. */
    public void setupWindowFlags() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void initView() {
        initViews();
    }

    public void initViews() {
    }

    public void initData() {
        setupViews();
    }

    public void setupViews() {
    }

    /** Loads the click and reward sounds. */
    public void initBase() {
        SoundEffectPlayer.getInstance(this);
    }

    /** Hands value to callback on the main thread, from any thread. */
    public static void runWhenReady(final Object value, final ResultCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.accept(value);
            }
        });
    }

    /** A copy of bitmap with every pixel of colour from turned into colour to. */
    public Bitmap replaceColor(Bitmap bitmap, int from, int to) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == from) {
                pixels[i] = to;
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** A mutable ARGB_8888 copy, the form the app writes as PNG. */
    public Bitmap convertBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
