/*
 * Lets the user draw black strokes with a finger: touches extend one Path that onDraw paints over
 * an offscreen bitmap sized to the screen dimensions given at construction. On finger-up the path
 * is drawn into that bitmap and the StateCallback, if set, gets onStrokeDrawn; clear wipes both
 * and reports onCleared. Only clear resets the path, so each finger-up draws all earlier strokes
 * into the bitmap again.
 */
package com.pridatra.npc.babydrawanim.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.pridatra.npc.babydrawanim.callback.StateCallback;

public class PaintView extends View {
    private Paint paint;
    private Path path;
    private Bitmap bitmap;
    private Canvas canvas;
    private float lastX, lastY;
    private int screenWidth, screenHeight;
    StateCallback listener;

    public PaintView(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);

        path = new Path();

        // Holds finished strokes; its size is fixed here and does not follow the view's size.
        bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Drawn over the bitmap so the stroke in progress shows before finger-up commits it.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // getAction is not masked, so pointer-down and pointer-up actions of extra fingers fall to
        // default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = x;
                lastY = y;
                // A quadratic curve whose control point equals its end point is a straight segment
                // to the touch.
                path.quadTo(x, y, x, y);
                break;
            case MotionEvent.ACTION_UP:
                canvas.drawPath(path, paint);
                if (listener != null) {
                    listener.onStrokeDrawn();
                }
                break;
            default:
                break;
        }

        invalidate();
        return true;
    }

    public Bitmap getPaintBitmap() {
        // Returns a 320 by 480 copy; a 1080 by 1920 bitmap, for example, is scaled by about 0.296
        // across and 0.25 down.
        return scaleBitmap(bitmap, 320, 480);
    }

    public Path getPath() {
        return path;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {

        int oldW = bitmap.getWidth();
        int oldH = bitmap.getHeight();
        float scaleW = ((float) w) / oldW;
        float scaleH = ((float) h) / oldH;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        Bitmap newMap = Bitmap.createBitmap(bitmap, 0, 0, oldW, oldH, matrix, true);
        return newMap;
    }

    public void clear() {
        if (canvas != null) {
            path.reset();
            // Clear mode with color 0 resets every pixel to transparent.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            invalidate();
            if (listener != null) {
                listener.onCleared();
            }
        }
    }

    public void setOnDarwLinstener(StateCallback listener) {
        this.listener = listener;
    }
}
