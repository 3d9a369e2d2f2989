/*
 * Picks which one of four app id and ad id pairs to load an ad for, and only does so when a stored
 * preference flag allows ads. getInstance lazily creates one shared instance. Callers assign the
 * id pairs as public static fields before initAds runs. initAds checks the pairs in a fixed order
 * and passes only the first pair whose app id DailyKeyChecker reports as not yet recorded today to
 * loadAd.
 */
package com.pridatra.npc.babydrawanim.util;

import android.app.Activity;

import com.solmelix.uitl.DailyKeyChecker;
import com.solmelix.uitl.PrefsHelper;

public class AdManager {

    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static String appIdFirst = "";
    public static String appIdSecond = "";
    public static String appIdThird = "";
    public static String appIdFourth = "";
    public static String adIdFirst = "";
    public static String adIdSecond = "";
    public static String adIdThird = "";
    public static String adIdFourth = "";

    public void initAds(Activity activity) {
        boolean adOpen = PrefsHelper.getInstance(activity).getBoolean("");
        if (!adOpen) {
            //广告不开放时，不请求广告
            return;
        }
        // Each branch returns right after one load, so a call tries at most one pair; when all
        // four app ids were recorded today, the method ends without loading anything.
        if (!DailyKeyChecker.hasRecordedToday(activity, appIdFirst)) {
            loadAd(activity, appIdFirst, adIdFirst);
            return;
        }

        if (!DailyKeyChecker.hasRecordedToday(activity, appIdSecond)) {
            loadAd(activity, appIdSecond, adIdSecond);
            return;
        }

        if (!DailyKeyChecker.hasRecordedToday(activity, appIdThird)) {
            loadAd(activity, appIdThird, adIdThird);
            return;
        }

        if (!DailyKeyChecker.hasRecordedToday(activity, appIdFourth)) {
            loadAd(activity, appIdFourth, adIdFourth);
            return;
        }
    }

    private void loadAd(final Activity activity, String appid, String adviewId) {
    }

}
