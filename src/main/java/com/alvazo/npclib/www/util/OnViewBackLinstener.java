/*
 * Two no-argument callbacks, onOkListener and onNoListener, for a listener to implement.
 */
package com.alvazo.npclib.www.util;

public interface OnViewBackLinstener {
    void onOkListener();

    void onNoListener();
}
