/* Stand-in for the engine's interval timer: c(ms) is true once each ms milliseconds. */
package com.lfk.justweengine.Engine;

import android.os.SystemClock;

public class c_2 {
    private long last = SystemClock.uptimeMillis();

    public boolean c(long ms) {
        long now = SystemClock.uptimeMillis();
        if (now - last >= ms) {
            last = now;
            return true;
        }
        return false;
    }
}
