/*
 * Static checks for runtime permissions that accept an Activity, a support Fragment or a framework
 * Fragment as the caller. getActivity resolves the caller to its Activity, and
 * getDeniedPermissions collects what is not yet granted. isAllGranted tests that list for
 * emptiness. shouldShowRationale asks a fragment itself, otherwise the resolved Activity.
 */
package com.solmelix.permissionutil;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** The checks behind EasyPermission. */
public class PermissionHelper {

    /** Runtime permissions exist from Android 6.0. */
    public static boolean requiresRuntimeCheck() {
        // Below API 23 (M), permissions are granted at install, so callers can skip the checks.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The Activity of an Activity or Fragment caller, else null. */
    public static Activity getActivity(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        } else if (target instanceof Fragment) {
            // A fragment not yet attached gives null here.
            return ((Fragment) target).getActivity();
        } else if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getActivity();
        }
        return null;
    }

    public static List<String> getDeniedPermissions(Activity activity, String... perms) {
        List<String> denied = new ArrayList<>();
        for (String perm : perms) {
            // Keeps the order of perms; a permission listed twice and denied is added twice.
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                denied.add(perm);
            }
        }
        return denied;
    }

    public static boolean shouldShowRationale(Object target, String perm) {
        if (target instanceof Fragment) {
            return ((Fragment) target).shouldShowRequestPermissionRationale(perm);
        } else if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).shouldShowRequestPermissionRationale(perm);
        }
        // Reached by any caller that is not a Fragment; if it is not an Activity either,
        // getActivity passes null.
        return ActivityCompat.shouldShowRequestPermissionRationale(getActivity(target), perm);
    }

    public static boolean isAllGranted(List<String> deniedPermissions) {
        // An empty list, including the one from a call with no permissions, counts as all granted.
        return deniedPermissions.isEmpty();
    }
}
