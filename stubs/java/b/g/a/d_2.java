/*
 * Stand-in for the particle-system library that CountTestActivity's burst uses (its obfuscated
 * name kept): a one-shot burst of one picture's particles from the centre of a view, drawn in a
 * view laid over the activity. ctor(activity, max particles, drawable, time to live ms);
 * o = scale range, p = speed range (px per ms), n = angle range (degrees), m = fade-out time and
 * interpolator, k = emit n particles from a view, d = cancel.
 */
package b.g.a;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class d_2 {
    private final Activity activity;
    private final int maxParticles;
    private final Bitmap bitmap;
    private final long timeToLive;
    private float minScale = 1, maxScale = 1, minSpeed = 0.1f, maxSpeed = 0.1f;
    private int minAngle = 0, maxAngle = 360;
    private long fadeOut;
    private Interpolator fadeInterpolator = new LinearInterpolator();
    private View layer;
    private ValueAnimator animator;

    public d_2(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableRes);
        this.timeToLive = timeToLive;
    }

    public void o(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    public void p(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }

    public void n(int minAngle, int maxAngle) {
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    public void m(long fadeOut, Interpolator interpolator) {
        this.fadeOut = fadeOut;
        this.fadeInterpolator = interpolator;
    }

    public void k(View emitter, int count) {
        int[] at = new int[2];
        emitter.getLocationInWindow(at);
        final float x0 = at[0] + emitter.getWidth() / 2f, y0 = at[1] + emitter.getHeight() / 2f;
        final int n = Math.min(count, maxParticles);
        final float[] scale = new float[n], vx = new float[n], vy = new float[n];
        Random random = new Random();
        for (int i = 0; i < n; i++) {
            scale[i] = minScale + random.nextFloat() * (maxScale - minScale);
            double angle = Math.toRadians(minAngle + random.nextFloat() * (maxAngle - minAngle));
            float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
            vx[i] = (float) (Math.cos(angle) * speed);
            vy[i] = (float) (Math.sin(angle) * speed);
        }
        final Paint paint = new Paint();
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        layer = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                long t = animator.getCurrentPlayTime();
                long left = timeToLive - t;
                paint.setAlpha(left >= fadeOut ? 255
                        : (int) (255 * (1 - fadeInterpolator.getInterpolation(1 - left / (float) fadeOut))));
                for (int i = 0; i < n; i++) {
                    canvas.save();
                    canvas.translate(x0 + vx[i] * t, y0 + vy[i] * t);
                    canvas.scale(scale[i], scale[i]);
                    canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
                    canvas.restore();
                }
            }
        };
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(timeToLive);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layer.invalidate();
                if (animation.getAnimatedFraction() >= 1) d();
            }
        });
        animator.start();
    }

    public void d() {
        if (layer != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
            layer = null;
        }
    }
}
