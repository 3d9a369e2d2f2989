/*
 * Text item of a drawing, drawn at its stored position mapped through the view matrix's affine
 * part, the same way DrawPoint maps its point. Instances come only from CREATOR, and the Parcel
 * constructor reads just the paint, so posX, posY and text keep their initial values.
 */
package com.pridatra.npc.babydrawanim.draw.pojo;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class DrawText extends DrawShape {
    private float posX = 0;
    private float posY = 0;
    private String text = "";
    private float[] matrixValues = new float[9];

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        matrix.getValues(matrixValues);
        // At position (0, 0) the result is just the translation, e.g. transX 10 and transY 20 draw
        // at (10, 20); Canvas.drawText treats y as the text baseline.
        float x = posX * matrixValues[0] + posY * matrixValues[1] + matrixValues[2];
        float y = posX * matrixValues[3] + posY * matrixValues[4] + matrixValues[5];
        canvas.drawText(text, x, y, paint.setStrokeWidth());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<DrawText> CREATOR = new Parcelable.Creator<DrawText>() {
        @Override
        public DrawText createFromParcel(Parcel source) {
            return new DrawText(source);
        }

        @Override
        public DrawText[] newArray(int size) {
            return new DrawText[size];
        }
    };

    private DrawText(Parcel source) {
        paint = (PaintConfig) source.readSerializable();
        new Rect();
    }
}
