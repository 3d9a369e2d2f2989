/*
 * A full-screen overlay View that draws particle explosions on top of an Activity's content.
 * attach() adds it to android.R.id.content. explodeView measures a target view's visible rectangle
 * in this overlay's coordinates, shakes and shrinks the view, captures it as a bitmap and hands it
 * to explode. explode creates a ParticleExplosion animator, keeps it in the explosions list while
 * it runs, and starts it. onDraw asks every listed explosion to draw, and each explosion
 * invalidates this view so frames keep coming. When an explosion ends, it is removed and the
 * registered OnExplosionFinishListener, if any, is told.
 */
package com.solmelix.uitl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ExplosionField extends View{
    /**
     * Each explosion's end listener removes that explosion, so the list holds only explosions
     * still started or waiting out their delay.
     */
    private List<ParticleExplosion> explosions = new ArrayList<>();
    OnExplosionFinishListener finishListener;
    //Explosion需要手动添加到上方添加
    public static ExplosionField attach(Activity activity){
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        ExplosionField explosionField = new ExplosionField(activity);
        // MATCH_PARENT on the content frame makes the overlay cover the whole content area, and
        // adding it as the last child draws it above the existing ones.
        viewGroup.addView(explosionField,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField ;
    }

    /**
     * Amount by which the explosion rectangle grows on each side; init() fills both entries with
     * DisplayUtil.dp(32).
     */
    private int[] insetPadding = new int[2];
    public ExplosionField(Context context) {
        super(context);
        init();
    }

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExplosionField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        Arrays.fill(insetPadding,DisplayUtil.dp(32));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ParticleExplosion explosion:explosions){
            explosion.drawParticles(canvas);
        }
        //如果要实现列表项消失后 列表重新排列 可以添加监听事件在onDraw之后列表重新排列
    }

    /**
     * 爆炸效果
     * @param bitmap 爆炸原
     * @param bound  爆炸位置的范围
     * @param startDelay 爆炸延时启动
     * @param duration   爆炸效果时间
     */
    public void explode(final Bitmap bitmap, Rect bound, long startDelay, long duration){
        ParticleExplosion explosion = new ParticleExplosion(this,bitmap,bound);
        explosion.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation argument is the ParticleExplosion itself, so this removes exactly
                // the entry that finished.
                explosions.remove(animation);
            }
        });
        explosion.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.i("aa","=======onAnimationEnd======");
                if (finishListener!=null){
                    finishListener.onExplosionFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        explosion.setStartDelay(startDelay);
        explosion.setDuration(duration);
        explosions.add(explosion);
        explosion.start();
    }

    /**
     * 让视图抖动、缩小消失，并在其位置爆炸
     * @param view 要爆炸的视图
     */
    public void explodeView(View view){
        Rect rect = new Rect();
        //获取视图可见部分的范围
        view.getGlobalVisibleRect(rect);
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        //-localtion[0],-localtion[1] 可见全局尺寸范围，
        rect.offset(-loc[0],-loc[1]);
        // A negative inset grows the rect, giving the particles room around the view.
        rect.inset(-insetPadding[0],-insetPadding[1]);

        final long startDelay = 100 ;
        final long canceAnimaDur = 150 ;

        //将视图进行抖动
        ValueAnimator shakeAnimator = ValueAnimator.ofFloat(0F,1F).setDuration(canceAnimaDur);
        shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            Random random = new Random();
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationX((random.nextFloat() - 0.5f)*view.getWidth()*0.05f);
                view.setTranslationY((random.nextFloat() - 0.5f)*view.getHeight()*0.05f);
            }
        });
        shakeAnimator.start();
        //移除view
        view.animate().setDuration(canceAnimaDur).setStartDelay(startDelay)
                .scaleX(0f).scaleY(0f).alpha(0).start();
        // Captured right away, before the delayed shrink and fade take effect.
        Bitmap bitmap = DisplayUtil.captureView(view);
        explode(bitmap,rect,startDelay,ParticleExplosion.duration);
    }

    public void setOnExlosionFieldFinshiLinsenlener(OnExplosionFinishListener l){
        this.finishListener = l;
    }
}
