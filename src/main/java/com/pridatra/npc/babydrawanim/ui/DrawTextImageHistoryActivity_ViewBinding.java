/*
 * Binds DrawTextImageHistoryActivity's mRecycleView to the gridview view in the given hierarchy;
 * findRequiredViewAsType throws if that id is missing or is not a RecyclerView, so initView can
 * use the field without a null check.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.npc.babydrawanim.R;

public class DrawTextImageHistoryActivity_ViewBinding implements Unbinder {
    @UiThread
    public DrawTextImageHistoryActivity_ViewBinding(DrawTextImageHistoryActivity target, View source) {
        target.mRecycleView=Utils.findRequiredViewAsType(source,R.id.gridview,"field 'mRecycleView'",RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
