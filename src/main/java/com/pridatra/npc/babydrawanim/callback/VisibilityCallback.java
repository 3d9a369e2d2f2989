/*
 * Paired notifications telling a listener that something became shown or hidden.
 */
package com.pridatra.npc.babydrawanim.callback;

public interface VisibilityCallback {
    void onShow();
    void onHide();
}
