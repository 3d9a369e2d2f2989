/*
 * Shows a centered dialog that can be cancelled and plays the frame animation set on its image
 * view. The animation starts from a pre-draw callback rather than in the constructor. A tap on the
 * close sign dismisses the dialog and then calls the optional listener set through setOnLinstener.
 */
package com.pridatra.npc.babydrawanim.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pridatra.npc.babydrawanim.R;

public class AnimatedDialog extends Dialog implements View.OnClickListener {

    private AnimationDrawable animation;
    View.OnClickListener clickListener;

    public AnimatedDialog(Context context) {
        this(context, R.style.dialog_theme);
    }

    public AnimatedDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.activity_dialog_animated);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        findViewById(R.id.dialog_close_sign).setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ImageView ivLoadingDrawable = (ImageView) findViewById(R.id.animated_image);
        if (null != animation) {
            animation = null;
        }
        // The cast needs the layout's image drawable to be an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        animation = (AnimationDrawable) ivLoadingDrawable.getDrawable();
        // Waits to start the animation until the view is about to draw. The callback runs again
        // before every draw, so start is called repeatedly, and returning true lets each draw go
        // ahead.
        ivLoadingDrawable.getViewTreeObserver().addOnPreDrawListener(new
                                                                             ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                animation.start();
                return true;
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_close_sign) {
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
