/*
 * Stand-in for the JustWeEngine game engine (not served; its obfuscated names kept): an Activity
 * whose view runs the loop on the main thread about 60 times a second. Each frame: B (update),
 * the sprites' animations, collisions (l), then n (draw, on the canvas q gives) and the sprites.
 * Hooks: s = set up, t = load, A = touch. j adds a sprite, r lists them, u and i take one out,
 * v sets the background colour, w the frame-rate readout, x the orientation, p reports an error.
 */
package com.lfk.justweengine.Engine;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lfk.justweengine.c.a_2;
import com.lfk.justweengine.c.b_2;

import java.util.ArrayList;
import java.util.List;

public abstract class Engine extends Activity {
    public enum a_2 {PORTRAIT, LANDSCAPE}

    private static final long FRAME_MS = 16;
    private final List<b_2> sprites = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int backgroundColor = Color.BLACK;
    private boolean showFps = true;
    private Canvas canvas;
    private long frames, since;
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            B();
            for (b_2 sprite : new ArrayList<>(sprites)) {
                sprite.animate();
            }
            for (b_2 sprite : new ArrayList<>(sprites)) {
                for (b_2 other : new ArrayList<>(sprites)) {
                    if (sprite != other && sprite.collides(other)) {
                        sprite.setOffender(other);
                        l(sprite);
                    }
                }
            }
            view.invalidate();
            handler.postDelayed(this, FRAME_MS);
        }
    };
    private View view;

    public abstract void s();

    public abstract void t();

    public abstract void n();

    public abstract void B();

    public abstract void A(MotionEvent event);

    public abstract void l(b_2 collisionPair);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s();
        view = new View(this) {
            @Override
            protected void onDraw(Canvas c) {
                c.drawColor(backgroundColor);
                canvas = c;
                n();
                for (b_2 sprite : new ArrayList<>(sprites)) {
                    sprite.draw(c);
                }
                if (showFps) {
                    frames++;
                    long now = SystemClock.uptimeMillis();
                    Paint paint = new Paint();
                    paint.setColor(Color.RED);
                    c.drawText("fps " + frames * 1000 / Math.max(1, now - since), 10, c.getHeight() - 10, paint);
                }
                canvas = null;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                A(event);
                return true;
            }
        };
        setContentView(view);
        t();
        since = SystemClock.uptimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(loop);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(loop);
    }

    /** The canvas being drawn; valid inside n(). */
    public Canvas q() {
        return canvas;
    }

    public void j(b_2 sprite) {
        sprites.add(sprite);
    }

    public List<b_2> r() {
        return sprites;
    }

    public void u(b_2 sprite) {
        sprites.remove(sprite);
    }

    public void i(b_2 sprite) {
        sprites.remove(sprite);
    }

    public void v(int color) {
        backgroundColor = color;
    }

    public void w(boolean showFps) {
        this.showFps = showFps;
    }

    public void x(a_2 mode) {
        setRequestedOrientation(mode == a_2.PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void p(String error) {
        Log.e("Engine", error);
    }

}
