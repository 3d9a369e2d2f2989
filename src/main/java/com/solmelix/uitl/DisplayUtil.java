/*
 * Converts dp to pixels with the system display density, and renders a view into a new bitmap.
 */
package com.solmelix.uitl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class DisplayUtil {

    public static int dp(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, which gives 26.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The view as it is drawn now, at its laid-out size. */
    public static Bitmap captureView(View view) {
        // A zero size becomes 1, as happens before layout, because createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
