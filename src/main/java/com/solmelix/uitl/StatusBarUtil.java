/*
 * Makes the status bar translucent on API 19 and above; on older versions it sets the translucent
 * navigation flag instead.
 */
package com.solmelix.uitl;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtil {
    public static void setTransparentStatusBar(Activity activity){
        if (Build.VERSION.SDK_INT >= 19) {   // FLAG_TRANSLUCENT_STATUS
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }else{   // FLAG_TRANSLUCENT_NAVIGATION
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
