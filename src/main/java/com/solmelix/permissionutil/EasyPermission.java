/*
 * Builds a runtime permission request for an Activity or Fragment that also implements
 * PermissionCallback, and then either reports the permissions as granted at once or asks the
 * system for the missing ones. with() stores the target, the setters fill in the request code and
 * permission names, and execute() hands everything to dispatchRequest. dispatchRequest and
 * requestPermissionsCompat both run checkCaller first, so a wrong target fails with
 * IllegalArgumentException before any cast. When the system prompt is shown, its result comes back
 * through the target's onRequestPermissionsResult, which PermissionCallback inherits; here
 * onPermissionsGranted is called only on the immediate grant path.
 */
package com.solmelix.permissionutil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.Arrays;
import java.util.List;

/**
 * 使用方法，将该类拷贝至项目。
 * 替换PermissionCallback的包路径，将PermissionCallback中的包路径替换成自己创建务必实现PermissionCallback的类
 * <p>
 * EasyPermission.with(that)
 * .setRequestCode(1)
 * .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
 * .execute();
 * <p>
 * 申请成功后会走onPermissionsGranted方法。
 * <p>
 * 里面的permissions参数是请求成功后星系name的集合（List<String>）
 */

public class EasyPermission {

    /**
     * Permission rationale.
     */
    private String rationale;
    /**
     * Positive button text.
     */
    @StringRes
    private int positiveButton = android.R.string.ok;
    /**
     * Negative button text.
     */
    @StringRes
    private int negativeButton = android.R.string.cancel;
    /**
     * Request code for this permission request.
     */
    private int requestCode;
    /**
     * permission names.
     */
    private String[] permissions;

    /**
     * The object given to with(). It is cast both to PermissionCallback and to its Activity or
     * Fragment type later, so it must be both.
     */
    private Object target;

    private EasyPermission(Object target) {
        this.target = target;
    }

    /**
     * 与上下文绑定
     */
    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    /**
     * 权限组
     */
    public EasyPermission setPermissions(String... permissions) {
        this.permissions = permissions;

        return this;
    }

    /**
     * 请求码
     */
    public EasyPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Reads the fields at call time, so it must come after the setters.
     */
    public void execute() {
        dispatchRequest(target, rationale, positiveButton, negativeButton, requestCode, permissions);
    }

    /**
     * Set up requests for permissions contained in perms.
     * 申请权限
     */
    public static void dispatchRequest(Object target,
                                       String rationale,
                                       @StringRes int positiveButton,
                                       @StringRes int negativeButton,
                                       int requestCode,
                                       String... perms) {
        // Validates the target before the cast below, which would otherwise throw
        // ClassCastException for a non-callback object.
        checkCaller(target);
        PermissionCallback mCallBack = (PermissionCallback) target;
        // Only ask for permissions when a runtime check is required.
        if (!PermissionHelper.requiresRuntimeCheck()) {
            // Where no runtime check applies, every requested name is reported as granted with the
            // caller's request code.
            mCallBack.onPermissionsGranted(requestCode, Arrays.asList(perms));
            return;
        }
        // Asks PermissionHelper for the names not yet held, looked up on the Activity it derives
        // from the target.
        List<String> permissionsNotGranted = PermissionHelper.getDeniedPermissions(PermissionHelper.getActivity(target), perms);
        // shouldShowRationale perms.
        boolean shouldShowRationale = false;
        // The OR short-circuits, so shouldShowRationale is queried only until the first name that
        // returns true. For example, with [A, B] where A returns true, B is never asked.
        for (String perm : permissionsNotGranted) {
            shouldShowRationale = shouldShowRationale || PermissionHelper.shouldShowRationale(target, perm);
        }
        // When nothing is missing, the callback gets the full original list, not the empty missing
        // list.
        if (PermissionHelper.isAllGranted(permissionsNotGranted)) {
            mCallBack.onPermissionsGranted(requestCode, Arrays.asList(perms));
        } else {
            // Only the missing names go to the system prompt, so permissions already held are not
            // asked for again.
            String[] array = permissionsNotGranted.toArray(new String[permissionsNotGranted.size()]);
            if (shouldShowRationale) {
                Activity activity = PermissionHelper.getActivity(target);
                // In the rationale branch, a null Activity ends the request with no callback and
                // no prompt; the other branch makes no such check.
                if (null == activity) return;
                requestPermissionsCompat(target, array, requestCode);
            } else {
                requestPermissionsCompat(target, array, requestCode);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissionsCompat(Object object, String[] perms, int requestCode) {
        checkCaller(object);
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            fragment.requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) object;
            fragment.requestPermissions(perms, requestCode);
        }
    }

    /**
     * Check that the caller is an Activity or a Fragment
     * and implements PermissionCallback.
     */
    private static void checkCaller(Object object) {
        // The type check runs before the callback check, so an object of the wrong type gets the
        // first message even if it implements PermissionCallback.
        if (!(object instanceof Fragment) && !(object instanceof Activity) && !(object instanceof android.app.Fragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }
        if (!(object instanceof PermissionCallback)) {
            throw new IllegalArgumentException("Caller must implement PermissionCallback.");
        }
    }

    /**
     * Permissions callback，成功回调
     */
    public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);
    }

}
