/*
 * Static wrappers that hand a tag and message to android.util.Log at info, error or debug level.
 */
package com.alvazo.npclib.www.util;

import android.util.Log;

public class LogUtil {

    public static void LogInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void LogError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void LogDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
