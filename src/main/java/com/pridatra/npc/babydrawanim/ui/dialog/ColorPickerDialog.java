/*
 * Lets the user pick a color on a ColorView. Each change is copied into a preview view and into
 * selectedColor, and that field goes to a ColorCallback when the confirm text is tapped.
 * applyColor sets the color on both the picker and the preview, and refreshColorView schedules a
 * delayed relayout and redraw of the picker.
 */
package com.pridatra.npc.babydrawanim.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.callback.ColorCallback;
import com.pridatra.npc.babydrawanim.view.ColorView;

public class ColorPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Starts at 0 and changes only when the ColorView listener fires, so confirming before that
     * reports 0.
     */
    int selectedColor;
    //点击确定以后需要回调的对象,实现该接口,确定以后就能够..获得颜色 :)
    ColorCallback listener;
    ColorView colorView;
    View colorPreview;

    public ColorPickerDialog(Context context) {
        this(context, R.style.dialog_theme);
    }

    public ColorPickerDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.activity_dialog_color);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView sureButton = (TextView) findViewById(R.id.dialog_sure);
        sureButton.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        colorView = (ColorView) findViewById(R.id.colorpicker);
        colorPreview = findViewById(R.id.color_preview);

        colorView.addColorListener(new ColorView.ColorChangeListener() {
            @Override
            public void onColorChanged(int color) {
                colorPreview.setBackgroundColor(color);
                selectedColor = color;
            }
        });

    }

    /**
     * 套用颜色
     */
    public void applyColor(int color) {

        // selectedColor is not written here, so it holds the applied color only if setColor
        // triggers the change listener.
        if (colorView != null) {
            colorView.setColor(color);
            colorPreview.setBackgroundColor(color);
            refreshColorView();
        }
    }

    /**
     * 要重新刷新一下.
     */
    public void refreshColorView() {
        if (colorView != null) {
            // Posted on the view's queue with a 1000 ms delay, so the relayout and redraw run
            // later on the UI thread.
            colorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    colorView.requestLayout();
                    colorView.invalidate();
                }
            }, 1000);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_sure) {
            // Dismisses first, then reports selectedColor, only for the confirm view and only when
            // a callback is set.
            dismiss();
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        } else {
            dismiss();
        }
    }


    //用于回调颜色.
    public void setOnColorSelectedListener(ColorCallback listener) {
        this.listener = listener;
    }


}
