/*
 * Shows a list of items as ViewPager pages inside a RelativeLayout, with a bottom-aligned
 * LinearLayout of dot ImageViews. setPages installs an adapter that asks the creator for a new
 * holder per page, then builds and binds that holder's view with the stored activity and sends
 * clicks to the item listener. For that reason setActivity belongs before pages are created.
 * setPageIndicator makes one dot per current item, and a page-change listener repaints the dots.
 * start posts the turn runnable on the main looper; it reposts itself every TURN_MS and wraps from
 * the last page to the first.
 */
package com.solmelix.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solmelix.view.header.HolderCreator;
import com.solmelix.view.holder.ViewHolderCreator;
import com.solmelix.view.impl.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages that turns by itself every few seconds, with a row of indicator dots. Each
 * page is made by a HolderCreator from the creator given to setPages.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign {ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL}

    /**
     * Delay between automatic turns, in milliseconds.
     */
    private static final long TURN_MS = 3000;
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private List<T> data = new ArrayList<>();
    private int[] indicatorIds;
    private ItemClickListener itemClickListener;
    /**
     * Advances one page and wraps: with 4 items, page 3 goes to (3 + 1) % 4 = 0. It reposts even
     * when the list is empty, so turning resumes once pages exist.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!data.isEmpty()) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
            }
            handler.postDelayed(this, TURN_MS);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public List<T> getdata() {
        return data;
    }

    public <H extends HolderCreator<T>> void setPages(final ViewHolderCreator<H> creator, List<T> pages) {
        // The caller's list itself is kept, and getCount and instantiateItem read it on each call.
        data = pages;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each time a page is instantiated it gets a new holder and view; nothing is
                // reused.
                H holder = creator.createHolder();
                // activity is whatever setActivity stored, or null if that was never called.
                View view = holder.createView(activity);
                holder.bindData(activity, position, data.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the 0-based adapter position, captured when the page was
                        // made.
                        if (itemClickListener != null) itemClickListener.onItemClick(position);
                    }
                });
                // The view is added here and also returned, because isViewFromObject compares the
                // two by identity.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // If a dot pair was given earlier, the dots are rebuilt for the new item count, so the two
        // setters work in either order.
        if (indicatorIds != null) setPageIndicator(indicatorIds);
    }

    /** Dot pictures: {not selected, selected}. */
    public void setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicator.removeAllViews();
        // Makes one dot per item present now; an empty list leaves no dots.
        for (int i = 0; i < data.size(); i++) {
            indicator.addView(new ImageView(getContext()));
        }
        showIndicator(pager.getCurrentItem());
    }

    /**
     * Selected dot takes indicatorIds[1] and the rest take [0]: with ids {a, b} and position 2 of
     * 4, the dots read a, a, b, a. Dots exist only after setPageIndicator has stored the ids, so
     * with no ids the loop does not run.
     */
    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // The rule is added to the existing params, so the ALIGN_PARENT_BOTTOM from the
        // constructor stays.
        params.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        indicator.setLayoutParams(params);
    }

    /** Starts turning the pages. */
    public void start() {
        // Removing the pending callback first keeps repeated start calls from stacking several
        // loops, which would turn pages faster.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, TURN_MS);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
}
