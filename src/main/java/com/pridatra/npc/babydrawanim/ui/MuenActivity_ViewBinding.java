/*
 * Wires MuenActivity's views. It stores the img_pack image in target.imgPack and sets debounced
 * click listeners on img_pack, back, start, logo, qipao and music_btn, each forwarding to
 * target.onClick. Every lookup fails at once if its id is absent from the inflated view. The
 * imported R here is the support library's, so the app's ids are written fully qualified.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.coreui.R;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MuenActivity_ViewBinding implements Unbinder {
  @UiThread
  public MuenActivity_ViewBinding(final MuenActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, com.pridatra.npc.babydrawanim.R.id.img_pack, "field 'imgPack' and method 'onClick'");
    target.imgPack = Utils.castView(view, com.pridatra.npc.babydrawanim.R.id.img_pack, "field 'imgPack'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.pridatra.npc.babydrawanim.R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id alone resolves through the imported support-library R, not the app's R used on the
    // other lines.
    view = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.pridatra.npc.babydrawanim.R.id.logo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.pridatra.npc.babydrawanim.R.id.qipao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.pridatra.npc.babydrawanim.R.id.music_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Empty, so nothing is released when unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
