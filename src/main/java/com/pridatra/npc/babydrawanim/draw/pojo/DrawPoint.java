/*
 * Single point of a drawing that survives a Parcel round trip and is redrawn under whatever view
 * matrix is current. Its position stays in drawing coordinates and is mapped at each draw, so
 * panning or zooming changes only the matrix.
 */
package com.pridatra.npc.babydrawanim.draw.pojo;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

public class DrawPoint extends DrawShape {
    private float posX;
    private float posY;
    private float[] matrixValues = new float[9];

    public DrawPoint(float posX, float posY, PaintConfig paintConfig) {
        this.posX = posX;
        this.posY = posY;
        paint = paintConfig;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        // matrixValues is a reused buffer that getValues fills row-major: scaleX, skewX, transX,
        // skewY, scaleY, transY, then the perspective row, which is ignored here. E.g. scale 2
        // with translate (10, 5) maps (3, 4) to (16, 13).
        matrix.getValues(matrixValues);
        float x = posX * matrixValues[0] + posY * matrixValues[1] + matrixValues[2];
        float y = posX * matrixValues[3] + posY * matrixValues[4] + matrixValues[5];
        canvas.drawPoint(x, y, paint.setStrokeWidth());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order paint, posX, posY must match the reads in the Parcel constructor.
        dest.writeSerializable(paint);
        dest.writeFloat(posX);
        dest.writeFloat(posY);
    }

    public static final Parcelable.Creator<DrawPoint> CREATOR = new Parcelable.Creator<DrawPoint>() {
        @Override
        public DrawPoint createFromParcel(Parcel source) {
            return new DrawPoint(source);
        }

        @Override
        public DrawPoint[] newArray(int size) {
            return new DrawPoint[size];
        }
    };

    private DrawPoint(Parcel source) {
        paint = (PaintConfig) source.readSerializable();
        posX = source.readFloat();
        posY = source.readFloat();
    }
}
