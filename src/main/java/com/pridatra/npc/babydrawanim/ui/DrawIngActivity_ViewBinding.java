/*
 * ButterKnife view binding that looks up ten required views by id in the source view and routes
 * each one's clicks to DrawIngActivity.onClick, which then dispatches on the view id. Each click
 * passes through a DebouncingOnClickListener, which drops clicks that arrive right after one it
 * has just handled.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.npc.babydrawanim.R;

public class DrawIngActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredView throws when an id is absent from the layout, so each of these ten ids must
     * exist in activity_save_ad. setOnClickListener replaces any earlier listener, so on the views
     * that initViews also wires, whichever of the two runs last handles the clicks.
     */
    @UiThread
    public DrawIngActivity_ViewBinding(final DrawIngActivity target, View source) {

        View view;
        view = Utils.findRequiredView(source, R.id.btnActionBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAgain, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAnimation, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fangda, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fangdaPing, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only this binding wires btnLockAudio, btnBgAudio and btnDrawBg, so their speech and
        // DrawColorActivity branches in onClick are reached only through it.
        view = Utils.findRequiredView(source, R.id.btnLockAudio, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBgAudio, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDrawBg, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
       }

    @Override
    public void unbind() {
    }
}
