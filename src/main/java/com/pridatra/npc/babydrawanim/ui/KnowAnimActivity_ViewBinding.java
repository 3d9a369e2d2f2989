/*
 * Wires KnowAnimActivity to its layout: txt_layout, anim_image and music_view are looked up, cast
 * and stored on the target's fields. Those three and back_view, draw_view, bg_image and color_view
 * all route their clicks to target.onClick through DebouncingOnClickListener, which is where the
 * activity tells them apart by id. findRequiredView reports the given field or method description
 * when an id is missing from the layout.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.npc.babydrawanim.R;

public class KnowAnimActivity_ViewBinding implements Unbinder {
  @UiThread
  public KnowAnimActivity_ViewBinding(final KnowAnimActivity target, View source) {


    // The one local view is reused: ids with a field are cast and stored, then every id gets the
    // same click route.
    View view =
        Utils.findRequiredView(source, R.id.txt_layout, "field 'txtLayout' and method 'onClick'");
    target.txtLayout = Utils.castView(view, R.id.txt_layout, "field 'txtLayout'", LinearLayout.class);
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
    view = Utils.findRequiredView(source, R.id.music_view, "field 'musicView' and method 'onClick'");
    target.musicView = Utils.castView(view, R.id.music_view, "field 'musicView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the ids have no field and only get the click route; the activity reaches them
    // through the clicked view's id.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });



  }


  /**
   * The body is empty, so fields and listeners set in the constructor remain after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {

  }
}
