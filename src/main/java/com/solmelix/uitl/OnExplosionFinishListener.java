/*
 * ExplosionField calls this when one of its explosion animations ends.
 */
package com.solmelix.uitl;

public interface OnExplosionFinishListener {
    void onExplosionFinished();
}
