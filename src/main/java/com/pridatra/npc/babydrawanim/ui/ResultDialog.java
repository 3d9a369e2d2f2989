package com.pridatra.npc.babydrawanim.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.pridatra.npc.babydrawanim.R;

/** Shows the right or wrong picture after a sum is checked; a tap outside closes it. */
public class ResultDialog extends Dialog {

    public ResultDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_result);
        setCanceledOnTouchOutside(true);
    }

    public void setResultImage(int resId) {
        ((ImageView) findViewById(R.id.result_image)).setImageResource(resId);
    }
}
