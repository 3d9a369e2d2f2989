/* Stand-in for the engine's texture: b loads a picture from the app's assets, a gives it. */
package com.lfk.justweengine.Engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class b_2 {
    private final Context context;
    private Bitmap bitmap;

    public b_2(Context context) {
        this.context = context;
    }

    public boolean b(String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            return false;
        }
        return bitmap != null;
    }

    public Bitmap a() {
        return bitmap;
    }
}
