/*
 * Keeps the stroke in progress as a path drawn live over an offscreen bitmap. When the finger
 * lifts, the stroke is baked into that bitmap, or a single dot is drawn if the finger never moved.
 * A size change remakes the bitmap and copies the old content in at the top-left. clear wipes it
 * to transparent, and release recycles it, after which touches draw nothing lasting.
 */
package com.pridatra.npc.babydrawanim.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.pridatra.npc.babydrawanim.draw.pojo.DrawPoint;
import com.pridatra.npc.babydrawanim.draw.pojo.PaintConfig;
import com.pridatra.npc.babydrawanim.draw.pojo.SerializablePath;

/**
 * Finger drawing in the chosen colour and width. Finished strokes, and taps as DrawPoints, are
 * kept on a bitmap the size of the view.
 */
public class PaintView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Replaced by an empty path at each touch-down and after each finger up, so a finished stroke
     * lives only in the bitmap.
     */
    private SerializablePath path = new SerializablePath();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    /**
     * Set by any ACTION_MOVE; at ACTION_UP it tells a stroke from a tap.
     */
    private boolean moved;
    private int textColor = Color.BLACK;

    public PaintView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        // Default brush: black, 25 px wide, with round caps and joins so strokes have no square
        // ends.
        paint.setStrokeWidth(25);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /** The colour of text drawn on the canvas. */
    public void setTextColor(int color) {
        textColor = color;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap old = bitmap;
        // Math.max keeps both sides at least 1, since createBitmap rejects a zero width or height.
        bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        if (old != null) {
            // Old drawing goes in at 0,0: a smaller size crops it, and a larger one leaves the new
            // area transparent.
            bitmapCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // The live stroke is drawn with the current paint on top of the saved bitmap.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The raw action is compared, so events of a second finger fall to default and draw
        // nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new SerializablePath();
                path.moveTo(x, y);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (bitmapCanvas != null) {
                    if (moved) {
                        bitmapCanvas.drawPath(path, paint);
                    } else {
                        // A tap becomes a DrawPoint with the current colour and width, drawn
                        // through an identity matrix so it lands at the touch point.
                        new DrawPoint(x, y, new PaintConfig(paint.getColor(), paint.getStrokeWidth()))
                                .draw(bitmapCanvas, new Matrix());
                    }
                }
                path = new SerializablePath();
                break;
            default:
                break;
        }
        // Redraws after every event, ignored ones included.
        invalidate();
        return true;
    }

    public void clear() {
        path = new SerializablePath();
        if (bitmapCanvas != null) {
            // CLEAR mode makes every pixel transparent rather than painting a colour over it.
            bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        invalidate();
    }

    /** Frees the drawing; the view is not used again. */
    public void release() {
        if (bitmap != null) {
            // Nulled after recycle, so onDraw and the finger-up branch skip it; a later size
            // change makes a fresh bitmap.
            bitmap.recycle();
            bitmap = null;
            bitmapCanvas = null;
        }
    }
}
