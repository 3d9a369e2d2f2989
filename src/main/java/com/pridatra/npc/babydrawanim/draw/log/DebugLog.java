/*
 * Writes debug-level messages to Logcat under the tag "jzj", and only while AppConfig.DEBUG is
 * true.
 */
package com.pridatra.npc.babydrawanim.draw.log;

import android.util.Log;

import com.pridatra.npc.babydrawanim.AppConfig;

public class DebugLog {

    public static void log(String txt) {
        if (AppConfig.DEBUG) {
            Log.d("jzj", txt);
        }

    }
}
