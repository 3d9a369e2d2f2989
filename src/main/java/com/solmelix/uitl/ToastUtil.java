/*
 * Reuses one static Toast for every message, so a new call replaces the text of the current toast
 * instead of stacking another one.
 */
package com.solmelix.uitl;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created on the first call with that call's context, which must not be null. Later calls
     * reuse it and ignore their own context.
     */
    private static Toast lastToast = null;

    public static void showToast(Context context, String message, int duration) {
        if(lastToast == null&& context != null){
            lastToast = Toast.makeText(context, message, duration);
        }else{
            lastToast.setText(message);
            lastToast.setDuration(duration);
        }
        lastToast.show();
    }

    public static void showToastRes(Context context, int message, int duration) {
        if(lastToast == null&& context != null){
            lastToast = Toast.makeText(context, message, duration);
        }else{
            lastToast.setText(message);
            lastToast.setDuration(duration);
        }
        lastToast.show();
    }
}
