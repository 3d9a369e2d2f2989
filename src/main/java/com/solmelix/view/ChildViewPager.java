/*
 * Makes a ViewPager handle every touch gesture itself. It intercepts all events and stops its
 * parent from intercepting from the first press on. A press and release that stay within 15 pixels
 * on both axes go to an optional listener as a single tap, and that release is kept from
 * ViewPager's own handling.
 */
package com.solmelix.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //始终拦截,交给onTouchEvent处理
        return true;
    }

    PointF downPoint = new PointF();
    PointF upPoint = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        upPoint.x = event.getX();
        upPoint.y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            // Called on each press, so an enclosing scrolling parent leaves the whole gesture to
            // this pager.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            float upX = Math.abs(downPoint.x - upPoint.x);
            float upY = Math.abs(downPoint.y - upPoint.y);
            // Down at (100, 200) and up at (110, 205) give distances 10 and 5, both under 15, so
            // the gesture counts as a tap.
            if (upX < 15.0F && upY < 15.0F) {
                performSingleTap();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    OnSingleTouchListener listener;

    public void performSingleTap() {
        if (listener != null) {
            listener.onSingleTap();
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onlistener) {
        listener = onlistener;
    }

    public interface OnSingleTouchListener {
        void onSingleTap();
    }
}
