/*
 * Lets the user choose a text size on an IndicatorSeekBar and reports it through TextSizeCallback
 * when the confirm view is tapped. Each new progress value is applied as the preview text's size.
 * progress is shared state: the seek listener and setSize write it, and onClick reads it.
 */
package com.pridatra.npc.babydrawanim.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.callback.TextSizeCallback;
import com.alvazo.npclib.www.util.LogUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class TextSizeDialog extends Dialog implements View.OnClickListener {

    //点击确定以后需要回调的对象,实现该接口,确定以后就能够..获得字体大小 :)
    TextSizeCallback listener;

    IndicatorSeekBar seekBar;

    /**
     * Starting size, so confirming without moving the bar or calling setSize reports 10.
     */
    int progress = 10;

    TextView sizeText;

    public TextSizeDialog(Context context) {
        this(context, R.style.dialog_theme);
    }

    public TextSizeDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.activity_dialog_text);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        seekBar = (IndicatorSeekBar) findViewById(R.id.seekBar);
        TextView pay_btn = (TextView) findViewById(R.id.dialog_sure);
        pay_btn.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        sizeText = (TextView) findViewById(R.id.textSizeView);

        // Runs before the listener is attached, so this first value does not resize the preview
        // text.
        seekBar.setProgress(progress);

        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtil.LogError("dev", seekParams.thumbPosition + "seekParams.thumbPosition");
                LogUtil.LogError("dev", seekParams.progress + "seekParams.progress");
                progress = seekParams.progress;
                // setTextSize with one argument uses scaled pixels, so progress 24 shows 24 sp
                // text.
                sizeText.setTextSize(progress);
            }

            @Override
            public void a(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void b(IndicatorSeekBar indicatorSeekBar) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_sure) {
            dismiss();
            if (listener != null) {
                // Reports the last stored progress after dismissing, and only when a callback was
                // set.
                listener.onTextSizeSelected(progress);
            }
        } else {
            dismiss();
        }
    }

    //用于回调字体大小.
    public void setOnSelectListener(TextSizeCallback listener) {
        this.listener = listener;
    }

    public void setSize(int size) {
        // progress is written directly as well as through the bar, so it is correct whether or not
        // setProgress fires onSeeking.
        this.progress = size;
        seekBar.setProgress(size);
        sizeText.setTextSize(progress);
    }

}
