/*
 * Reads and writes ints and booleans in the private SharedPreferences file "Userinfos"; missing
 * keys read as 0 or false.
 */
package com.solmelix.uitl;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private SharedPreferences prefs;

    public static PrefsHelper instance = null ;
    /**
     * Creates a new helper on every call; the static field holds only the latest one.
     */
    public static PrefsHelper getInstance(Context context){
        instance = new PrefsHelper(context);
        return instance ;
    }

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("Userinfos", Context.MODE_PRIVATE);
    }

    public int getInt(String key){
        return prefs.getInt(key,0);
    }

    public void putBoolean(String key, boolean b) {
        SharedPreferences.Editor ed = prefs.edit() ;
        ed.putBoolean(key,b);
        // commit() writes synchronously, so the value is stored when putBoolean returns.
        ed.commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key,false);
    }
}
