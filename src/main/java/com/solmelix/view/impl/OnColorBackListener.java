package com.solmelix.view.impl;

public interface OnColorBackListener {
    /** Receives the picture after each fill. */
    void onBitmapReady(Object bitmap);
}
