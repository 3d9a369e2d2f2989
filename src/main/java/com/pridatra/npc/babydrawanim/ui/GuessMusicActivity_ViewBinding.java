/*
 * Wires GuessMusicActivity to its layout: each required id is looked up in the source view, cast
 * to the field's type and stored on the target. Clicks on check_view, submit, anim_image and
 * back_view are routed to target.onClick through DebouncingOnClickListener. When an id is missing,
 * findRequiredView reports the given field and method description.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.npc.babydrawanim.R;

public class GuessMusicActivity_ViewBinding implements Unbinder {
  @UiThread
  public GuessMusicActivity_ViewBinding(final GuessMusicActivity target, View source) {


    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleview'", RecyclerView.class);
    // The one local view is reused for each id that needs both a field and a click listener.
    View view =
        Utils.findRequiredView(source, R.id.check_view, "field 'checkView' and method 'onClick'");
    target.checkView = Utils.castView(view, R.id.check_view, "field 'checkView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkName = Utils.findRequiredViewAsType(source, R.id.check_name, "field 'checkName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    // The submit field is a plain View, so no cast is needed.
    target.submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.anim_image, "field 'animImage' and method 'onClick'");
    target.animImage = Utils.castView(view, R.id.anim_image, "field 'animImage'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view has no field and only gets the click route.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });



  }


  /**
   * The body is empty, so the bound fields and click listeners stay set after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {

  }
}
