/* Stand-in for the engine's screen data: a(activity) reads a = width, b = height, c = centre x. */
package com.lfk.justweengine.b;

import android.app.Activity;
import android.util.DisplayMetrics;

public class a_2 {
    public static int a;
    public static int b;
    public static int c;

    public static void a(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        a = metrics.widthPixels;
        b = metrics.heightPixels;
        c = a / 2;
    }
}
