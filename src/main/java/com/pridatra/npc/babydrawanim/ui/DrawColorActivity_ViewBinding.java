/*
 * Connects DrawColorActivity to its layout. The constructor looks up each view by id, stores
 * dis_color_view in the activity's package-private disColorView field, and gives four buttons
 * click listeners that forward to the activity's onClick. findRequiredView throws when an id is
 * missing from the layout.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.npc.babydrawanim.R;

/**
 * com.pridatra.npc.babydrawanim.ui.DrawColorActivity_ViewBinding
 *
 */

public class DrawColorActivity_ViewBinding implements Unbinder {
    @UiThread
    public DrawColorActivity_ViewBinding(final DrawColorActivity target, View source) {
        target.disColorView = Utils.findRequiredView(source, R.id.dis_color_view, "field 'disColorView'");
        View view;
        view = Utils.findRequiredView(source, R.id.down_load, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has
        // run, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_backspace, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_color_plate, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Empty, so the field and the click listeners stay in place after unbind.
     */
    @Override
    public void unbind() {

    }
}
