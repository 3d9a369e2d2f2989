/*
 * Binds BigOpenBgActivity's nameView and resImageView fields and routes taps on six views (back,
 * clear, save, toggleButton, color, textSize) to its onClick. Each listener is a
 * DebouncingOnClickListener, which drops taps that arrive in quick succession. The findRequired
 * calls throw if an id is missing from source, so the layout must contain all eight ids. unbind
 * leaves the fields and listeners in place.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.npc.babydrawanim.R;

public class BigOpenBgActivity_ViewBinding implements Unbinder {
  @UiThread
  public BigOpenBgActivity_ViewBinding(final BigOpenBgActivity target, View source) {
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.resImageView = Utils.findRequiredViewAsType(source, R.id.resImageView, "field 'resImageView'", ImageView.class);
    View view;
    // The local view variable is reused for each id; each view gets its own listener instance, and
    // all of them call target.onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textSize, "method 'onClick'");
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
