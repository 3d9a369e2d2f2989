package com.pridatra.npc.babydrawanim;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper while real threads and timers do their part. */
public class AppRunner {

    /** Runs the main looper, its clock kept with real time, until condition holds or seconds pass. */
    public static boolean waitFor(double seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            advance(50);
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /**
     * Taps the view and lets the main looper run, which also re-arms ButterKnife's click
     * debouncing (a static flag that a later test would otherwise find still off).
     */
    public static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Advances the main looper's clock by ms, running what falls due. */
    public static void advance(long ms) {
        ShadowLooper shadow = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        shadow.idleFor(java.time.Duration.ofMillis(ms));
    }
}
