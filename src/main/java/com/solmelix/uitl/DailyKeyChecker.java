/*
 * Checks through FileNameUtil whether a record exists for a key made of the package name,
 * DateUtil.getToday() and appid.
 */
package com.solmelix.uitl;

import android.content.Context;

public class DailyKeyChecker {

    public static  boolean  hasRecordedToday(Context mContent,String appid) {
        String today = DateUtil.getToday() ;
        String key = mContent.getPackageName()+"_"+today+"_"+appid ;
        return FileNameUtil.hasRecord(mContent,key);
    }
}
