/*
 * Wraps the private "Userinfos" SharedPreferences file with int reads and writes and a boolean
 * read; missing keys read as 0 and false.
 */
package com.alvazo.npclib.www.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in the same preferences file as com.solmelix.uitl.PrefsHelper.
 */
public class SharedpreferenceUtils {
    private SharedPreferences prefs;

    public static SharedpreferenceUtils getInitstance(Context context) {
        // Each call builds a new wrapper, but all of them share one preferences file.
        return new SharedpreferenceUtils(context);
    }

    private SharedpreferenceUtils(Context context) {
        prefs = context.getSharedPreferences("Userinfos", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        // commit writes before returning, so a following getInt sees the value.
        prefs.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
