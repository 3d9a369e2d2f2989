/*
 * Gives each item equal left and right padding and equal top and bottom padding, so neighbouring
 * items end up separated by twice each value.
 */
package com.solmelix.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        outRect.left = horizontalSpacing;
        outRect.right = horizontalSpacing;

        outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;
    }
}
