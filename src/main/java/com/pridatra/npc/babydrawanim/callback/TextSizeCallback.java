/*
 * Reports the size chosen in a size picker to its listener.
 */
package com.pridatra.npc.babydrawanim.callback;

public interface TextSizeCallback {
    void onTextSizeSelected(int size);
}
