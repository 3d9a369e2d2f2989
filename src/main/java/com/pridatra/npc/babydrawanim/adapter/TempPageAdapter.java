/*
 * PagerAdapter whose pages are the given views themselves: instantiateItem adds the view at a
 * position to the container and returns it as the page key, and destroyItem removes it.
 */
package com.pridatra.npc.babydrawanim.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A pager over ready-made views. */
public class TempPageAdapter extends PagerAdapter {
    private List<View> views;

    public TempPageAdapter(List<View> views) {
        this.views = views;
    }

    public void setViews(List<View> views) {
        this.views = views;
        // Tells the pager to read the page count again from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page key is its own view, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
