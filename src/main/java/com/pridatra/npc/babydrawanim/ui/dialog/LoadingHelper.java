/*
 * Keeps one shared loading dialog. showLoading dismisses any existing one before creating and
 * showing a new one, and hideLoading dismisses and clears it, so calling hide twice does nothing
 * the second time.
 */
package com.pridatra.npc.babydrawanim.ui.dialog;

import android.content.Context;

public class LoadingHelper {

    private static LoadingDialog loadingDialog;

    public static void showLoading(Context context) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(context, "加载中...");
        loadingDialog.show();
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
