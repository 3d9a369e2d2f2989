/*
 * Flood-fills the tapped region of the shown picture with the chosen color. On a press, startFill
 * checks the tapped pixel of pixelBitmap, copies the bitmap into pixels and posts message 0.
 * floodHandler then runs a scanline fill on a new thread, driven by seedStack, and that thread
 * posts message 1 when done. floodHandler writes pixels back into the bitmap and passes it to
 * resultHandler, which shows it, clears filling and notifies the listener. The fields touchX,
 * touchY, pixels, bitmapWidth, bitmapHeight and targetColor carry state between these steps, and
 * onMeasure must have built pixelBitmap before any fill can start.
 */
package com.solmelix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.hotpost.www.jyxcodelibrary.R;
import com.solmelix.view.impl.OnColorBackListener;

import java.util.Stack;

@SuppressLint("AppCompatCustomView")
public class ColourImageView extends ImageView {

    /**
     * border color used by isFillable()
     */
    private int borderColor = Color.WHITE;// 边缘颜色default Color.WHITE
    /**
     * True only when the styled border color is not white. isFillable then stops at that exact
     * color instead of using its brightness threshold.
     */
    private boolean borderEnabled = false;
    private Bitmap pixelBitmap;// 要滴水的图片
    /**
     * Seed points for the scanline fill. pushSeeds pushes one point for each run of target-colored
     * pixels, and the fill thread pops them until the stack is empty.
     */
    private Stack<Point> seedStack = new Stack<Point>();

    /**
     * 渲染信号量，若为真，禁止用户再次点击
     */
    private boolean filling = false;

    /**
     * 保存用户点击的坐标
     */
    int touchX;
    int touchY;
    /**
     * Row-major copy of pixelBitmap: the pixel at (x, y) sits at index y * bitmapWidth + x.
     */
    int[] pixels;
    int bitmapWidth;
    int bitmapHeight;
    /**
     * Color of the tapped pixel. Only pixels equal to it are pushed as new seeds.
     */
    int targetColor;

    /**
     * 用Handler控制算法的流程，在后台线程中计算填充结果。
     */
    private Handler floodHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // floodFill returns at once, because the fill runs on its own thread, which
                    // posts message 1 to this handler when it finishes.
                    floodFill(pixels, bitmapWidth, bitmapHeight, targetColor, fillColor, touchX, touchY, floodHandler);
                    break;
                case 1:
                    try {
                        pixelBitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

                        Message resultMsg = new Message();
                        resultMsg.obj = pixelBitmap;
                        resultMsg.what = 1;
                        resultHandler.sendMessage(resultMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // resultHandler will not run on this path, so the flag is cleared here, or
                        // later presses would be ignored.
                        filling = false;
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bitmap resultBitmap = (Bitmap) msg.obj;
            setImageBitmap(resultBitmap);
            // Clearing the flag here ends a successful fill and lets the next press start another.
            filling = false;
            if (null != colorBackListener) {
                colorBackListener.onBitmapReady(resultBitmap);
            }
            super.handleMessage(msg);
        }
    };

    public ColourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        orientation = mConfiguration.orientation; //获取屏幕方向
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColourImageView);
        borderColor = ta.getColor(R.styleable.ColourImageView_border_color_name, Color.WHITE);
        // Without the attribute the color falls back to white, so the border test stays off.
        borderEnabled = borderColor != Color.WHITE;
        ta.recycle();
        reset();
    }

    int orientation;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // Without a drawable the view keeps its default measured size and no pixel bitmap is
        // built.
        if (getDrawable() == null) return;
        try {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape makes the view square on its height, the shorter side.
                setMeasuredDimension(viewHeight, viewHeight);
            } else {
                // Portrait makes the view square on its width.
                setMeasuredDimension(viewWidth, viewWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BitmapDrawable mapDrawable = (BitmapDrawable) getDrawable();
        if (pixelBitmap == null) {
            // Built only once and scaled to the square view, so touch coordinates map straight to
            // bitmap pixels. reset() drops it, so the next measure rebuilds it.
            pixelBitmap = Bitmap.createScaledBitmap(mapDrawable.getBitmap(), getMeasuredWidth(), getMeasuredWidth(), false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Time in milliseconds of the last accepted press, used for the 800 ms throttle.
     */
    public long lastClickTime;

    /**
     * 按下时开始填充；正在填充或距上次点击不足800毫秒时忽略本次点击。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (filling) return true;
                filling = true;
                long secondTime = System.currentTimeMillis();
                // Presses at 1000 and 1500 are 500 apart, so the second is ignored. Since
                // lastClickTime stays at 1000, a press at 1900 (900 apart) is accepted.
                if (secondTime - lastClickTime < 800) {
                    filling = false;//点击过快，忽略
                    return true;
                } else {
                    lastClickTime = secondTime;
                }
                try {
                    seedStack.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Execution falls through into ACTION_MOVE's break, then logs the point and calls
                // the superclass handler.
                startFill(touchX, touchY);
                //继续执行，记录日志
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                // Every action other than press and move goes straight to ImageView.
                return super.onTouchEvent(event);
        }
        Log.i("aa", touchX + "," + touchY);


        return super.onTouchEvent(event);
    }


    /**
     * 创建起始的渲染种子点
     */
    private void startFill(int touchX, int touchY) {
        this.touchX = touchX;
        this.touchY = touchY;
        if (pixelBitmap == null) {

            filling = false;
            return;
        }

        try {
            // getPixel throws for a point outside the bitmap. The catch below then clears filling.
            int pixel = pixelBitmap.getPixel(touchX, touchY);
            // 0 is a fully transparent pixel. Tapping it, or a pixel that isFillable refuses (the
            // border color or, without one, an outline), starts no fill.
            if (pixel == 0 || !isFillable(new int[] {pixel}, pixel, 0)) {

                filling = false;
                return;

            } else {
                targetColor = pixel;

                // 填充色与目标色相同时种子会被反复压栈，直接跳过
                if (fillColor == 0 || fillColor == pixel) {

                    filling = false;
                    return;
                }
                bitmapWidth = pixelBitmap.getWidth();
                bitmapHeight = pixelBitmap.getHeight();
                Log.e("jzj", bitmapWidth + "===w==h==" + bitmapHeight);

                pixels = new int[bitmapWidth * bitmapHeight];
                // Taken after every check passes, so the fill thread works on a fresh copy of the
                // current bitmap.
                pixelBitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                floodHandler.sendEmptyMessage(0);//复制完整个图片的像素点后，就开始算法
            }
        } catch (Exception e) {
            e.printStackTrace();
            filling = false;
        }
    }

    /**
     * 就是通过循环渲染每一行，并分析每一行的走向，判断将来是否再将上下两边的格子压入堆栈，
     * 最后当堆栈里仍有值时，就继续循环，若堆栈里没有值了，就通知handler处理渲染结果。
     */
    private void floodFill(final int[] pixels, final int w, final int h, final int pixel, final int newColor, final int touchX, final int touchY, final Handler handler) {
        // The first seed is pushed before the thread starts, so the loop has something to pop.
        seedStack.push(new Point(touchX, touchY));
        new Thread() {
            @Override
            public void run() {
                while (!seedStack.isEmpty()) {

                    Point p = seedStack.pop();
                    int lineLeft = scanLeft(pixels, pixel, w, h, newColor, p.x, p.y);
                    // If the seed is at x = 10 and scanLeft fills 10, 9 and 8 before stopping at
                    // 7, it returns 3, so left = 10 - 3 + 1 = 8.
                    int left = p.x - lineLeft + 1;
                    int lineRight = scanRight(pixels, pixel, w, h, newColor, p.x + 1, p.y);
                    // scanRight starts at 11. If it fills 11 and 12 and stops at 13, it returns 2,
                    // so right = 10 + 2 = 12, and the filled span is 8 to 12.
                    int right = p.x + lineRight;
                    if (p.y - 1 >= 0) pushSeeds(pixels, pixel, w, h, p.y - 1, left, right);
                    // Rows above and below are checked only across the span just filled. Each row
                    // is bounds-checked so the index stays inside the array.
                    if (p.y + 1 < h) pushSeeds(pixels, pixel, w, h, p.y + 1, left, right);
                }
                handler.sendEmptyMessage(1);//渲染完毕就将结果返回
                super.run();
            }
        }.start();
    }

    /**
     * 在一条线的左右边界内从右向左查找目标颜色的连续段，每一段压入一个种子点。
     */
    private void pushSeeds(int[] pixels, int pixel, int w, int h, int y, int left, int right) {
        boolean isLastStepTarget = false;
        // Both ends are inclusive. The loop walks from right to left and pushes one seed at the
        // rightmost pixel of each run.
        int startPos = y * w + left;
        int stopPos = y * w + right;
        int newY = y;

        for (int pos = stopPos; pos >= startPos; pos--) {
            if (pixels[pos] == pixel) {
                if (!isLastStepTarget) {
                    isLastStepTarget = true;
                    int newX = pos % w;
                    // If target pixels sit at x 8, 9, 11 and 12 with another color at 10, seeds
                    // are pushed at 12 and 9.
                    seedStack.push(new Point(newX, newY));
                }
            } else {
                isLastStepTarget = false;
            }
        }
    }

    /**
     * y是线，需要用y*w来乘以宽度，x是点，所以直接加到起始位置即可。
     * 左右判断的方法除了方向是反着来的之外，基本上都是一样的。
     */
    private int scanRight(int[] pixels, int pixel, int w, int h, int newColor, int x, int y) {
        int ret = 0;
        // ret counts the pixels filled. The loop stops at the right edge of the row or at the
        // first pixel that isFillable refuses.
        for (int nx = x; nx < w; nx++, ret++) {
            int pos = y * w + nx;
            if (isFillable(pixels, pixel, pos)) {
                pixels[pos] = newColor;
            } else {
                break;
            }
        }
        return ret;
    }


    private int scanLeft(int[] pixels, int pixel, int w, int h, int newColor, int x, int y) {
        int ret = 0;
        // Mirrors scanRight, moving left until x falls below 0.
        for (int nx = x; nx >= 0; nx--, ret++) {
            int pos = y * w + nx;
            if (isFillable(pixels, pixel, pos)) {
                pixels[pos] = newColor;
            } else {
                break;
            }
        }
        return ret;
    }

    /**
     * 有边缘色时遇到边缘色停止，否则遇到不大于0xffbbbbbb的像素停止
     */
    private boolean isFillable(int[] pixels, int pixel, int pos) {
        if (borderEnabled) return pixels[pos] != borderColor;
        // The comparison is on signed ints, so 0xffbbbbbb is negative. Opaque white 0xffffffff is
        // -1 and passes, while opaque black 0xff000000 is lower and fails.
        return pixels[pos] > 0xffbbbbbb;
    }

    /**
     * fill color to use, 0 means no fill
     */
    int fillColor = Color.TRANSPARENT;

    /**
     * Takes a packed ARGB color that later presses will fill with.
     */
    public void setColor(int pixel) {
        fillColor = pixel;
    }

    /**
     * Drops the pixel bitmap and pending seeds, so the next measure builds a new bitmap from the
     * current drawable.
     */
    public void reset() {
        if (pixelBitmap != null) {
            // A recycled bitmap must not be read again. Nulling it makes startFill return early
            // until onMeasure builds a new one. The bitmap on show is kept, since it is still drawn.
            if (!(getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) getDrawable()).getBitmap() != pixelBitmap) pixelBitmap.recycle();
            pixelBitmap = null;
        }
        try {
            seedStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getColor() {
        return fillColor;
    }

    OnColorBackListener colorBackListener;

    /**
     * The listener gets each finished bitmap right after it is shown.
     */
    public void setColorOnBackListener(OnColorBackListener listener) {
        colorBackListener = listener;
    }

}
