/*
 * ListView adapter over maps: each row shows the "app_name" string, and FinalBitmap loads the
 * "app_logo" value into app_icon. setActivity must run before rows are built, because inflation
 * and image loading use it. setData replaces the list and refreshes the view.
 */
package com.solmelix.baseadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotpost.www.jyxcodelibrary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/** The promoted apps of NpcAppView: logo and name. */
public class AppListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Starts empty, so the list shows nothing until setData is called.
     */
    private List<Map<String, String>> data = new ArrayList<>();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<Map<String, String>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false);
        ((TextView) view.findViewById(R.id.app_name)).setText(data.get(position).get("app_name"));
        // A FinalBitmap is obtained on every bind; a map without "app_name" gives setText a null
        // above, which shows an empty name.
        FinalBitmap.create(activity).display((ImageView) view.findViewById(R.id.app_icon), data.get(position).get("app_logo"));
        return view;
    }
}
