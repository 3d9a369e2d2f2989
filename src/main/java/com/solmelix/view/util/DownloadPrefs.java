/*
 * Stores and reads long values in the private "download" preferences file; a key never saved reads
 * as -1.
 */
package com.solmelix.view.util;

import android.content.Context;

public class DownloadPrefs {

    public static void saveLong(Context context, String key, long value) {
        // commit writes synchronously, so a getLong right after it sees the value.
        context.getSharedPreferences("download", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        return context.getSharedPreferences("download", Context.MODE_PRIVATE).getLong(key, -1L);
    }
}
