/*
 * Stand-in for the PathDrawingView library (not served): a view that reads an SVG's paths (a raw
 * resource or a file), scales them to the view, and draws them one after another.
 */
package com.martin.pdmaster;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PathDrawingView extends View {
    private final List<Path> paths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF viewBox = new RectF();
    private DrawIngInterface listener;
    /** How many paths are drawn, the last one in part: 0 to paths.size(). */
    private float progress;

    public PathDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.DKGRAY);
    }

    public void setRawSvg(int rawResId) {
        load(getResources().openRawResource(rawResId));
    }

    public void setSvgPath(String file) {
        try {
            load(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getSvgPathSize() {
        return paths.size();
    }

    public void setDrawAnima(DrawIngInterface listener) {
        this.listener = listener;
    }

    public AnimatorBuilder getSequentialPathAnimator() {
        return new AnimatorBuilder();
    }

    private void load(InputStream in) {
        paths.clear();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[4096];
            int len;
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
            in.close();
            String svg = out.toString("UTF-8");
            Matcher box = Pattern.compile("viewBox=\"([-\\d.]+)[ ,]+([-\\d.]+)[ ,]+([-\\d.]+)[ ,]+([-\\d.]+)\"").matcher(svg);
            if (box.find()) {
                float x = Float.parseFloat(box.group(1));
                float y = Float.parseFloat(box.group(2));
                viewBox.set(x, y, x + Float.parseFloat(box.group(3)), y + Float.parseFloat(box.group(4)));
            }
            Matcher d = Pattern.compile("\\sd=\"([^\"]*)\"").matcher(svg);
            while (d.find()) {
                paths.add(parse(d.group(1)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        progress = 0;
        invalidate();
    }

    /** Path data with the commands M, L, H, V, C, Q and Z, absolute or relative. */
    static Path parse(String data) {
        Path path = new Path();
        Matcher m = Pattern.compile("([MmLlHhVvCcQqZz])|(-?\\d*\\.?\\d+(?:e-?\\d+)?)").matcher(data);
        List<Object> tokens = new ArrayList<>();
        while (m.find()) {
            tokens.add(m.group(1) != null ? (Object) m.group(1).charAt(0) : (Object) Float.parseFloat(m.group(2)));
        }
        float x = 0, y = 0, startX = 0, startY = 0;
        char cmd = 'M';
        int i = 0;
        while (i < tokens.size()) {
            if (tokens.get(i) instanceof Character) {
                cmd = (Character) tokens.get(i++);
                if (cmd == 'Z' || cmd == 'z') {
                    path.close();
                    x = startX;
                    y = startY;
                    continue;
                }
            }
            boolean rel = Character.isLowerCase(cmd);
            float ox = rel ? x : 0, oy = rel ? y : 0;
            float[] v = new float[6];
            int n = "Cc".indexOf(cmd) >= 0 ? 6 : "Qq".indexOf(cmd) >= 0 ? 4 : "HhVv".indexOf(cmd) >= 0 ? 1 : 2;
            for (int k = 0; k < n; k++) {
                v[k] = (Float) tokens.get(i++);
            }
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = ox + v[0];
                    y = oy + v[1];
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    cmd = rel ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + v[0];
                    y = oy + v[1];
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + v[0];
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = (rel ? y : 0) + v[0];
                    path.lineTo(x, y);
                    break;
                case 'C':
                    path.cubicTo(ox + v[0], oy + v[1], ox + v[2], oy + v[3], ox + v[4], oy + v[5]);
                    x = ox + v[4];
                    y = oy + v[5];
                    break;
                default:
                    path.quadTo(ox + v[0], oy + v[1], ox + v[2], oy + v[3]);
                    x = ox + v[2];
                    y = oy + v[3];
                    break;
            }
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paths.isEmpty() || viewBox.isEmpty()) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(viewBox, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        int whole = (int) progress;
        for (int i = 0; i < paths.size() && i <= whole; i++) {
            Path part = new Path();
            if (i < whole) {
                part.set(paths.get(i));
            } else {
                PathMeasure measure = new PathMeasure(paths.get(i), false);
                float length = 0;
                do {
                    length += measure.getLength();
                } while (measure.nextContour());
                drawPart(paths.get(i), length * (progress - whole), part);
            }
            part.transform(matrix);
            canvas.drawPath(part, paint);
        }
    }

    /** The first length units of path, contour by contour, into part. */
    private static void drawPart(Path path, float length, Path part) {
        PathMeasure measure = new PathMeasure(path, false);
        do {
            float d = Math.min(length, measure.getLength());
            measure.getSegment(0, d, part, true);
            length -= d;
        } while (length > 0 && measure.nextContour());
    }

    public class AnimatorBuilder {
        private long delay;
        private long duration = 1000;

        public AnimatorBuilder delay(long delay) {
            this.delay = delay;
            return this;
        }

        public AnimatorBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public void start() {
            ValueAnimator animator = ValueAnimator.ofFloat(0, paths.size());
            animator.setStartDelay(delay);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null) listener.DrawingLinsener(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) listener.DrawingLinsener(false);
                }
            });
            animator.start();
        }
    }
}
