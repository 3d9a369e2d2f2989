/* Stand-in for the engine's circle animation: round the centre at the radius, speed radians a tick. */
package com.lfk.justweengine.a;

public class c_2 extends a_2 {
    private final int centerX, centerY, radius;
    private final double speed;
    private final float scale;
    private double angle;

    public c_2(int centerX, int centerY, int radius, double speed, float scale) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.speed = speed / 10;
        this.scale = scale;
    }

    @Override
    public void apply(com.lfk.justweengine.c.a_2 sprite) {
        angle += speed;
        sprite.l.x = (float) (centerX + Math.cos(angle) * radius * scale);
        sprite.l.y = (float) (centerY + Math.sin(angle) * radius * scale);
    }
}
