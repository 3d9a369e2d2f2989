/*
 * A ValueAnimator running from 0 to 1.4 that turns a bitmap into 225 coloured circles flying along
 * parabolic arcs. The constructor samples a 15×15 grid of bitmap pixels, and createParticle gives
 * each particle a random size, arc, delay and fade. ExplosionField's onDraw calls drawParticles,
 * which moves every particle to the current animated value, paints the visible ones and
 * invalidates the container to request the next frame. start() also invalidates the explosion's
 * bounds so that the first frame is drawn.
 */
package com.solmelix.uitl;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

public class ParticleExplosion extends ValueAnimator {
    private Particle[] particles;
    static long duration = 1024;
    private Rect bounds;
    public ParticleExplosion(View container,Bitmap bitmap,Rect bound) {
        super();
        bounds = new Rect(bound);
        int partRow = 15,partCol=15;
        particles = new Particle[partRow*partCol];
        Random random  = new Random(System.currentTimeMillis());
        // Both divisors use partRow (15), so each cell is the bitmap size divided by 17, and
        // samples are taken at cells 1 to 15 with a margin on each side. For example, a 170 px
        // wide bitmap gives partW 10 and x samples at 10 to 150.
        int partW = bitmap.getWidth()/(partRow+2),
        partH = bitmap.getHeight()/(partRow+2);
        for (int nrow=0;nrow<partRow;nrow++){
            for(int i=0;i<partCol;i++){
                // Index nrow*15+i fills the array row by row.
                particles[nrow*partRow+i] = createParticle(bitmap.getPixel((i+1)*partW,(nrow+1)*partH),random);
            }
        }
        this.container = container ;
        // Particle.update scales this 0 to 1.4 range back to 0 to 1.
        setFloatValues(0,1.4f);
        setInterpolator(interpolator);
        setDuration(duration);
    }

    private class Particle{
        int color ;
        float radius ;
        float x,y,originX,originY ;
        float endRadius ;
        float peakHeight ;
        float horizontalVelocity ;
        float arcCoeff ;
        float arcCurvature ;
        float delayFraction ;
        float alpha ;
        float fadeOutFraction ;
        /**
         * Outside [delayFraction, 1-fadeOutFraction] the particle is hidden; inside, that window
         * is rescaled to 0 to 1, and alpha stays 1 until 0.7 of the window, then falls linearly to
         * 0. For example, with delay 0.1, fade 0.2 and input 0.7: 0.7/1.4 = 0.5, then
         * (0.5-0.1)/0.7 ≈ 0.571, so u ≈ 0.8 and alpha is 1.
         */
        public void update(float factor){
            factor /=1.4f;
            if (factor<delayFraction||factor>(1-fadeOutFraction)){
                alpha = 0 ;
            }else{
                factor = (factor-delayFraction)/(1-delayFraction-fadeOutFraction);
                float u = 1.4f * factor ;
                float v = factor >=0.7f?(factor-0.7f)/(1-0.7f):0 ;
                alpha = 1 - v ;
                float dx = horizontalVelocity*u;
                originX = x+dx;
                // With arcCurvature = -arcCoeff/h and arcCoeff = 4*peak/h, this equals y -
                // 4*peak*(dx/h)*(1 - dx/h), where h is horizontalVelocity. Its top, at dx = h/2,
                // lies peak pixels above y.
                originY = (float) (y-arcCurvature*Math.pow(dx,2))-arcCoeff*dx;
                // Reaches endRadius at u = 1 and keeps changing in the same direction up to u =
                // 1.4.
                radius = minRadius + (endRadius-minRadius)*u ;
            }
        }

    }

    private Particle createParticle(int color,Random random){
        Particle particle = new Particle();
        particle.color = color ;
        particle.radius = minRadius ;
        // About one particle in five may grow up to maxRadius; the rest move toward tinyRadius.
        if (random.nextFloat()<0.2f){
            particle.endRadius = minRadius + (maxRadius-minRadius)*random.nextFloat();
        }else{
            particle.endRadius = tinyRadius +(minRadius-tinyRadius)*random.nextFloat();
        }
        //衰减不同
        float velocityX = random.nextFloat();
        particle.peakHeight = bounds.height() * (0.2f+random.nextFloat()*0.18f);
        particle.peakHeight = velocityX<0.2f?particle.peakHeight:particle.peakHeight+particle.peakHeight*0.2f*random.nextFloat();
        particle.horizontalVelocity = bounds.height()*(random.nextFloat()-0.5f)*1.8f;
        particle.horizontalVelocity = velocityX<0.2f?particle.horizontalVelocity:particle.horizontalVelocity*(velocityX<0.8f?0.6f:0.3f);
        particle.arcCoeff = 4*particle.peakHeight/particle.horizontalVelocity;
        particle.arcCurvature = -particle.arcCoeff/particle.horizontalVelocity;

        // Start points lie within half of horizontalSpread of the bounds' centre on each axis.
        particle.x = bounds.centerX()+horizontalSpread*(random.nextFloat()-0.5f);
        particle.originX = particle.x ;
        particle.y = bounds.centerY()+horizontalSpread*(random.nextFloat()-0.5f);
        particle.originY = particle.y ;
        // Each particle starts after up to 14% of the run and disappears up to 40% early.
        particle.delayFraction = random.nextFloat()*0.14f ;
        particle.fadeOutFraction = random.nextFloat()*0.4f ;
        particle.alpha = 1 ;
        return particle ;
    }

    private View container;
    private Paint paint = new Paint();
    public boolean drawParticles(Canvas canvas){
        // Nothing is drawn and false is returned while the animator is not started, including
        // after it ends.
        if (!isStarted()) return false;
        for (Particle particle:particles){
            particle.update((float)getAnimatedValue());
            if (particle.alpha>0){
                paint.setColor(particle.color);
                paint.setAlpha((int) (Color.alpha(particle.color)*particle.alpha));
                canvas.drawCircle(particle.originX,particle.originY,particle.radius,paint);
            }
        }
        // Invalidating the whole container on every draw keeps onDraw running for the next frame.
        container.invalidate();
        return true ;
    }

    @Override
    public void start() {
        super.start();
        container.invalidate(bounds);
    }
    //插写器 给动画运算
    private static final Interpolator interpolator = new AccelerateInterpolator(0.6f);
    //半径
    private static final float maxRadius = DisplayUtil.dp(5);
    private static final float horizontalSpread = DisplayUtil.dp(20);
    private static final float minRadius = DisplayUtil.dp(2);
    private static final float tinyRadius = DisplayUtil.dp(1);

}
