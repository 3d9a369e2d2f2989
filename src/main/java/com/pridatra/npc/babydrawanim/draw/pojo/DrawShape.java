/*
 * Base for drawable shapes; paint is package-private so subclasses in this package assign it
 * directly.
 */
package com.pridatra.npc.babydrawanim.draw.pojo;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Parcelable;

public abstract class DrawShape implements Parcelable {
    PaintConfig paint;
    public abstract void draw(Canvas canvas, Matrix matrix);
}
