package com.alvazo.npclib.www.util;

public interface HttpCallBack {
    /** The server answered with a success code; result is the body. */
    void onBackListenerSuceesse(Object result);

    /** The request never got an answer (no network, unknown host, time-out). */
    void onBackListenerSafeNetError(Object result);

    /** The server answered with an error code. */
    void onBackListenerFailer(Object result);
}
