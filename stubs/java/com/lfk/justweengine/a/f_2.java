/* Stand-in for the engine's move animation: toward x, y at speed (per tick on each axis), then stops. */
package com.lfk.justweengine.a;

import android.renderscript.Float2;

public class f_2 extends a_2 {
    private final float x, y;
    private final Float2 speed;
    private boolean done;

    public f_2(float x, float y, Float2 speed) {
        this.x = x;
        this.y = y;
        this.speed = speed;
    }

    @Override
    public void apply(com.lfk.justweengine.c.a_2 sprite) {
        if (done) {
            return;
        }
        sprite.l.x = approach(sprite.l.x, x, speed.x);
        sprite.l.y = approach(sprite.l.y, y, speed.y);
        done = sprite.l.x == x && sprite.l.y == y;
    }

    private static float approach(float from, float to, float step) {
        return Math.abs(to - from) <= step ? to : from + Math.signum(to - from) * step;
    }
}
