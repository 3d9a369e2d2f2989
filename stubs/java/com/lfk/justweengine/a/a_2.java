/* Stand-in for the engine's animation base: a frame animation picks frames, others move. */
package com.lfk.justweengine.a;

public abstract class a_2 {
    /** One frame step for the sprite. */
    public abstract void apply(com.lfk.justweengine.c.a_2 sprite);

    /** Frame animations take turns by name; the others all run. */
    public boolean isFrameAnimation() {
        return false;
    }
}
