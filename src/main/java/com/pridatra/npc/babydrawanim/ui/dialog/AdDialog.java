/*
 * Builds a centered dialog that holds a native ad container and two images whose artwork depends
 * on adType. Back and outside taps don't close it. setAdType picks the artwork and also controls
 * onClick: a pay_btn click always dismisses, but it reaches the listener from setOnLinstener only
 * when adType is 1.
 */
package com.pridatra.npc.babydrawanim.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.util.NativeAdLoader;

public class AdDialog extends Dialog implements View.OnClickListener {

    View.OnClickListener clickListener;
    public Activity activity;

    ImageView imageB, imageA;
    /**
     * Stays 0 until setAdType is called, so before then pay_btn clicks only dismiss the dialog.
     */
    int adType;

    public AdDialog(Activity context) {
        this(context, R.style.dialog_theme);
        activity = context;
    }

    public void setAdType(int adType) {
        this.adType = adType;
        if (imageB != null && imageA != null) {

            // Any value other than 1, such as 0 or 2, selects the wait artwork. The whole image
            // swap is skipped if either view lookup returned null.
            if (adType == 1) {
                imageB.setImageResource(R.mipmap.diaload_time);
                imageA.setImageResource(R.mipmap.diaload_btn_bg_yel);
            } else {
                imageB.setImageResource(R.mipmap.diaload_wait);
                imageA.setImageResource(R.mipmap.diaload_btn_bg);

            }
        }
    }

    public AdDialog(Activity context, int theme) {
        super(context, theme);
        activity = context;
        setContentView(R.layout.activity_dialog_ad);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        findViewById(R.id.pay_btn).setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adNativeLayout);
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        nativeAdLoader.loadAd(linearLayout, activity, "YOUR_NATIVE_AD_ID");
        // imageA is the same pay_btn view that got the click listener above, so setAdType restyles
        // the button the user taps.
        imageA = (ImageView) findViewById(R.id.pay_btn);
        imageB = (ImageView) findViewById(R.id.diaload_title);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pay_btn) {
            dismiss();
            // With any adType but 1, tapping pay_btn closes the dialog without calling the
            // listener.
            if (clickListener != null && adType == 1)
                clickListener.onClick(view);
        } else {
            dismiss();
        }
    }

    public void setOnLinstener(View.OnClickListener listener) {
        clickListener = listener;
    }


}
