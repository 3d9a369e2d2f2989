/*
 * Shows msg as a short toast; call it from a thread that has a Looper.
 */
package com.alvazo.npclib.www.util;

import android.content.Context;
import android.widget.Toast;

public class ToastShowUtil {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
