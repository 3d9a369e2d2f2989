package com.pridatra.npc.babydrawanim.callback;

public interface StateCallback {
    /**
     * view.PaintView's drawing: the canvas was cleared, or a stroke was drawn on it.
     */
    void onCleared();
    void onStrokeDrawn();
}
