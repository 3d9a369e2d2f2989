/*
 * Static helpers for the current date as text, for sharing a PNG through the app's FileProvider,
 * and for checking whether a service with a given class name is running. The methods share no
 * state, and each date call builds its own formatter.
 */
package com.solmelix.uitl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    /** Today as yyyy-MM-dd. */
    public static String getDate() {
        // A new SimpleDateFormat on each call, because that class is not thread-safe. Locale.US
        // keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Today as yyyyMMdd, for keys. */
    public static String getDateTag() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String getToday() {
        return getDate();
    }

    /** Offers the image to other apps through a share chooser, by the app's FileProvider. */
    public static void shareImage(Activity activity, String path) {
        // The authority must match the one declared for the app's FileProvider, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no limit on the count. From Android O, getRunningServices reports
        // only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // The match is exact on the full class name, so a simple name never matches.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
