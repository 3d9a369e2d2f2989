/* Stand-in for the engine's text printer: c sets the canvas, b prints a line at x, y. */
package com.lfk.justweengine.Engine;

import android.graphics.Canvas;
import android.graphics.Paint;

public class a_2 {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas canvas;
    private float lineSpacing;

    /** Text colour. */
    public void e(int color) {
        paint.setColor(color);
    }

    /** Text size. */
    public void f(int size) {
        paint.setTextSize(size);
    }

    /** Line spacing. */
    public void d(float spacing) {
        lineSpacing = spacing;
    }

    public void c(Canvas canvas) {
        this.canvas = canvas;
    }

    public void b(String text, float x, float y) {
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], x, y + i * lineSpacing, paint);
        }
    }
}
