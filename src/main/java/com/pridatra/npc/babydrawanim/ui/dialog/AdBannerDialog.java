/*
 * Shows a centered dialog with a native ad in its layout. Back and outside taps don't close it.
 * The ad request is sent while the dialog is being built, before show is called. A click on any
 * view dismisses the dialog, and a pay_btn click is then passed to the listener registered through
 * setOnLinstener.
 */
package com.pridatra.npc.babydrawanim.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.util.NativeAdLoader;

public class AdBannerDialog extends Dialog implements View.OnClickListener {

    View.OnClickListener clickListener;
    public Activity activity;

    public AdBannerDialog(Activity context) {
        this(context, R.style.dialog_theme);
        activity = context;
    }

    public AdBannerDialog(Activity context, int theme) {
        super(context, theme);
        activity = context;
        setContentView(R.layout.activity_dialog_adbanner);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        findViewById(R.id.pay_btn).setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adNativeLayout);
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        nativeAdLoader.loadAd(linearLayout, activity, "YOUR_BANNER_AD_ID");
    }


    @Override
    public void onClick(View view) {
        // Both branches dismiss first. The listener runs only for pay_btn and only when one was
        // set, so with no listener the click just closes the dialog.
        if (view.getId() == R.id.pay_btn) {
            dismiss();
            if (clickListener != null)
                clickListener.onClick(view);
        } else {
            dismiss();
        }
    }

    public void setOnLinstener(View.OnClickListener listener) {
        clickListener = listener;
    }


}
