/*
 * Calls onReachBottom when a RecyclerView comes to rest with its last adapter item laid out as its
 * last child, but only if the latest scroll moved right or down. onScrolled sets the scrolled flag
 * on each movement, and onScrollStateChanged reads it when the state turns idle.
 */
package com.solmelix.view;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final static String TAG = RecyclerOnScrollListener.class
            .getSimpleName();

    //加个标记，防止在滚动没有开始的情况下调用事件
    //默认为false，在onScrolled后面如果用户有操作，换成true
    boolean scrolled = false;

    public abstract void onReachBottom();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 当不滚动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 获取最后一个子View
            View lastVisibleItemPosition = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount()-1);
            // Null when the layout manager has no children, such as with an empty list.
            if (lastVisibleItemPosition != null) {
                // 得到lastChildView的bottom坐标值
                int lastChildBottom = lastVisibleItemPosition.getBottom();
                // 得到Recyclerview的底部坐标减去底部padding值，也就是显示内容最底部的坐标
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                // 通过这个lastChildView得到这个view当前的position值
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastVisibleItemPosition);

                // E.g. with 20 items, a last child at position 19 and a downward fling, the
                // callback runs; dragging back up makes dy negative, clears the flag and
                // suppresses it.
                if (scrolled && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    Log.i("RECYCLEVIEW", "滑动到底部了");
                    onReachBottom();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Zero or negative movement resets the flag, so only forward scrolling arms the bottom
        // check.
        if (dx > 0 || dy > 0) {
            scrolled = true;
        } else {
            scrolled = false;
        }
    }
}
