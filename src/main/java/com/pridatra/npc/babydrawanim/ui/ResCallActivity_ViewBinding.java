/*
 * Binds ResCallActivity's recyclerView field to R.id.recycleView and sets a debounced click
 * listener on the back view that calls target.onClick. Both lookups fail at once if the id is
 * absent; unbind does nothing.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.npc.babydrawanim.R;

public class ResCallActivity_ViewBinding implements Unbinder {
  @UiThread
  public ResCallActivity_ViewBinding(final ResCallActivity target, View source) {
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
