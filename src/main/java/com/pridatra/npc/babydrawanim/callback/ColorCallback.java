/*
 * Reports the color int chosen in a color picker to its listener.
 */
package com.pridatra.npc.babydrawanim.callback;

public interface ColorCallback {
    void onColorSelected(int color);
}
