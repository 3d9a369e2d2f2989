package com.solmelix.uitl;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtil {
    public static void setTransparentStatusBar(Activity activity){
        if (Build.VERSION.SDK_INT >= 19) {   // FLAG_TRANSLUCENT_STATUS
            activity.getWindow().addFlags(0x04000000);
        }else{   // FLAG_TRANSLUCENT_NAVIGATION
            activity.getWindow().setFlags(0x08000000, 0x08000000);
        }
    }
}
