/*
 * Shows a centered, partly see-through loading dialog with a frame animation that starts itself.
 * The message is given either as text or as a string resource id. Touching outside does not close
 * it; setCancelable is never called, so the default cancelable state stays.
 */
package com.pridatra.npc.babydrawanim.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.npc.babydrawanim.R;

/**
 * Loading Dialog
 */
public class LoadingDialog extends Dialog {

    TextView messageView;
    private AnimationDrawable animation;

    /**
     * strMessage is either a String or an object whose toString gives an integer resource id, such
     * as a boxed R.string value.
     */
    public LoadingDialog(Context context, Object strMessage) {
        this(context, R.style.dialog_theme, strMessage);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public LoadingDialog(Context context, int theme, Object strMessage) {
        super(context, theme);
        this.setContentView(R.layout.activity_dialog_loading);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        messageView = (TextView) findViewById(R.id.id_tv_loadingmsg);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dia_bg);
        // Alpha runs from 0 to 255, so 210 leaves the background about 82 percent opaque.
        linearLayout.getBackground().setAlpha(210);//0~255透明度值
        ImageView ivLoadingDrawable = (ImageView) findViewById(R.id.loadingDrawable);
        if (null != animation) {
            animation = null;
        }
        animation = (AnimationDrawable) ivLoadingDrawable.getDrawable();
        // Starts the animation once the view is about to draw. The callback runs before every
        // draw, and returning true lets each one go ahead.
        ivLoadingDrawable.getViewTreeObserver().addOnPreDrawListener(new
                                                                             ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                animation.start();
                return true;
            }
        });

        if (messageView != null) {
            // Anything that is not a String goes through Integer.parseInt; a StringBuilder holding
            // words, for example, makes it throw NumberFormatException.
            if (strMessage instanceof String) {
                messageView.setText(strMessage.toString());
            } else {
                messageView.setText(context.getString(Integer.parseInt(strMessage.toString())));
            }
        }

        setCanceledOnTouchOutside(false);
    }

}
