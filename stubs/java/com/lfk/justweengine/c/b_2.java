/*
 * Stand-in for the engine's base of things on screen: A sets and e gives the collision identifier,
 * f the other side of a collision, y whether it is alive.
 */
package com.lfk.justweengine.c;

import android.graphics.Canvas;

public abstract class b_2 {
    private int identifier;
    private b_2 offender;
    private boolean alive = true;

    public abstract void animate();

    public abstract void draw(Canvas canvas);

    public abstract boolean collides(b_2 other);

    public void A(int identifier) {
        this.identifier = identifier;
    }

    public int e() {
        return identifier;
    }

    public b_2 f() {
        return offender;
    }

    public void setOffender(b_2 offender) {
        this.offender = offender;
    }

    public void y(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }
}
