/* Stand-in for the engine's frame animation: frames start to end, step frames a tick, looping. */
package com.lfk.justweengine.a;

public class e_2 extends a_2 {
    private final int start, end, step;
    private int frame;

    public e_2(int start, int end, int step) {
        this.start = start;
        this.end = end;
        this.step = step;
        this.frame = start;
    }

    @Override
    public void apply(com.lfk.justweengine.c.a_2 sprite) {
        sprite.setFrame(frame);
        frame = frame + step > end ? start : frame + step;
    }

    @Override
    public boolean isFrameAnimation() {
        return true;
    }
}
