package com.pridatra.npc.babydrawanim.draw.pojo;

import android.graphics.Paint;

import java.io.Serializable;

/**
 * The paint settings a shape keeps (a Paint itself cannot be serialised). setStrokeWidth gives
 * the Paint the shape is drawn with.
 */
public class PaintConfig implements Serializable {
    private final int color;
    private final float strokeWidth;

    public PaintConfig(int color, float strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    public Paint setStrokeWidth() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(strokeWidth * 2);
        return paint;
    }
}
