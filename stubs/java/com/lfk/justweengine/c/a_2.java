/*
 * Stand-in for the engine's sprite: a texture cut into frames (a grid of the given columns, or
 * COMMON with l(x, y, w, h) rectangles), drawn at position l with size z(w, h). E sets the texture,
 * C the position, B and t the name, m adds a named animation, k one that always runs, q picks the
 * frame animation to play. w and v give the width, s and r the height, d the bounds, u the position.
 */
package com.lfk.justweengine.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lfk.justweengine.Engine.Engine;
import com.lfk.justweengine.Engine.b_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a_2 extends com.lfk.justweengine.c.b_2 {
    public PointF l = new PointF();
    private final int frameWidth, frameHeight, columns;
    private final List<Rect> frames = new ArrayList<>();
    private final Map<String, com.lfk.justweengine.a.a_2> animations = new LinkedHashMap<>();
    private final List<com.lfk.justweengine.a.a_2> fixed = new ArrayList<>();
    private String playing;
    private Bitmap texture;
    private int frame;
    private int width, height;
    private String name;

    public a_2(Engine engine, int frameWidth, int frameHeight, int columns) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.columns = columns;
        this.width = frameWidth;
        this.height = frameHeight;
    }

    public void E(b_2 texture) {
        this.texture = texture.a();
    }

    public void l(int x, int y, int w, int h) {
        frames.add(new Rect(x, y, x + w, y + h));
    }

    public void C(float x, float y) {
        l.set(x, y);
    }

    public void z(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int w() {
        return width;
    }

    public int v() {
        return width;
    }

    public int s() {
        return height;
    }

    public int r() {
        return height;
    }

    public void B(String name) {
        this.name = name;
    }

    public String t() {
        return name;
    }

    public void k(com.lfk.justweengine.a.a_2 animation) {
        fixed.add(animation);
    }

    public void m(String name, com.lfk.justweengine.a.a_2 animation) {
        animations.put(name, animation);
        if (playing == null && animation.isFrameAnimation()) {
            playing = name;
        }
    }

    public void q(String name) {
        playing = name;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public RectF d() {
        return new RectF(l.x, l.y, l.x + width, l.y + height);
    }

    public PointF u() {
        return l;
    }

    @Override
    public void animate() {
        for (com.lfk.justweengine.a.a_2 animation : fixed) {
            animation.apply(this);
        }
        for (Map.Entry<String, com.lfk.justweengine.a.a_2> entry : animations.entrySet()) {
            if (!entry.getValue().isFrameAnimation() || entry.getKey().equals(playing)) {
                entry.getValue().apply(this);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (texture == null || !isAlive()) {
            return;
        }
        Rect source;
        if (!frames.isEmpty()) {
            source = frames.get(frame % frames.size());
        } else if (columns > 0) {
            int x = frame % columns * frameWidth, y = frame / columns * frameHeight;
            source = new Rect(x, y, x + frameWidth, y + frameHeight);
        } else {
            source = new Rect(0, 0, texture.getWidth(), texture.getHeight());
        }
        canvas.drawBitmap(texture, source, d(), null);
    }

    @Override
    public boolean collides(com.lfk.justweengine.c.b_2 other) {
        return isAlive() && other instanceof a_2 && RectF.intersects(d(), ((a_2) other).d());
    }
}
