package com.pridatra.npc.babydrawanim.callback;

public interface StateCallback {
    /**
     * Notified once when something starts and once when it stops.
     */
    void onStart2();
    void onStop2();
}
