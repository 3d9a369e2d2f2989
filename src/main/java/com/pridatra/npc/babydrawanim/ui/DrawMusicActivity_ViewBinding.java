/*
 * Connects DrawMusicActivity to its inflated layout: it looks up each view the activity's
 * annotated fields name, assigns it straight onto those package-visible fields, and attaches a
 * click listener to each of the nine ids listed on onClick. Every listener forwards the tapped
 * view to the activity's single onClick, which switches on the view id. All lookups are required,
 * so a layout missing any of these ids fails at binding time rather than later with a null field.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.martin.pdmaster.PathDrawingView;
import com.pridatra.npc.babydrawanim.R;

public class DrawMusicActivity_ViewBinding implements Unbinder {

    /**
     * Runs on the UI thread; each findRequired call throws IllegalStateException naming the field
     * when the id is absent or, for the typed variants, of the wrong class.
     */
    @UiThread
    public DrawMusicActivity_ViewBinding(DrawMusicActivity target, View source) {
        target.resImg = Utils.findRequiredViewAsType(source, R.id.Img, "field 'resImg'", ImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'nameView'", TextView.class);
        target.mDrawBgView = Utils.findRequiredViewAsType(source, R.id.draw_bg, "field 'mDrawBgView'", ImageView.class);
        View view;

        // open_bg is both a field and a click target, so the found view is cast for the field and
        // also given a listener.
        view = Utils.findRequiredView(source, R.id.open_bg, "field 'OpenBgView' and method 'onClick'");
        target.OpenBgView = Utils.castView(view, R.id.open_bg, "field 'OpenBgView'", ImageView.class);
        // DebouncingOnClickListener drops a second click that arrives before the reset it posts to
        // the main thread has run, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mSaveView = Utils.findRequiredViewAsType(source, R.id.save_view, "field 'mSaveView'", RelativeLayout.class);
        target.pathDrawingView = Utils.findRequiredViewAsType(source, R.id.path_drawing_view, "field 'pathDrawingView'", PathDrawingView.class);
        // restartView is a plain View, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.save_tv, "field 'restartView' and method 'onClick'");
        target.restartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.draw_frame_layout, "field 'mFrameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.music_start, "field 'musicstartView' and method 'onClick'");
        target.musicstartView = Utils.castView(view, R.id.music_start, "field 'musicstartView'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The remaining ids have no field; they only route clicks to onClick.
        view = Utils.findRequiredView(source, R.id.open_img, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_starting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.clear_other_view, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.reswrite_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.reswrite_en_btn, "method 'onClick'");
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
