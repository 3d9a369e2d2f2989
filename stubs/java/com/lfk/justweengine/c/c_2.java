/* Stand-in for the engine's sprite types: COMMON takes its frames from l(x, y, w, h) rectangles. */
package com.lfk.justweengine.c;

public class c_2 {
    public static final int COMMON = 0;
}
