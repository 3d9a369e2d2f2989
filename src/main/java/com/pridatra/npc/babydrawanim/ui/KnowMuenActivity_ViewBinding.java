/*
 * Wires KnowMuenActivity's bound views. It looks up the adview image and the view pager in the
 * inflated activity view and stores them in the target's fields, then sets debounced click
 * listeners on adview, back, draw_music, draw_color and jump2draw_color that all call
 * target.onClick. findRequiredView fails at once if any of these ids is missing from the layout.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.npc.babydrawanim.R;

public class KnowMuenActivity_ViewBinding implements Unbinder {
  @UiThread
  public KnowMuenActivity_ViewBinding(final KnowMuenActivity target, View source) {
    View view;
    // The adview lookup serves as both the field and the click source, so one view is reused for
    // both.
    view = Utils.findRequiredView(source, R.id.adview, "field 'animAdviewView' and method 'onClick'");
    target.animAdviewView = Utils.castView(view, R.id.adview, "field 'animAdviewView'", ImageView.class);
    // DebouncingOnClickListener drops further clicks until the main thread runs its pending
    // re-enable post, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_music, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_color, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump2draw_color, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The body is empty, so fields and listeners stay in place after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
