/*
 * Generic one-method callback that receives a result of any type as Object.
 */
package com.pridatra.npc.babydrawanim.callback;

public interface ResultCallback {
    void accept(Object result);
}
