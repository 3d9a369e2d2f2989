/*
 * ListView adapter that inflates item_record and shows the bitmap decoded from each
 * DrawImageBean's imagepath. setContext must come before the first getView because inflation needs
 * it. setList swaps the list without notifying, so the caller must refresh the view.
 */
package com.pridatra.npc.babydrawanim.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.bean.DrawImageBean;

import java.util.ArrayList;
import java.util.List;

/** The sums screen's answer sheets of the day, newest first. */
public class DrawRecordAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before setList is called.
     */
    public List<DrawImageBean> list = new ArrayList<>();
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setList(List<DrawImageBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, otherwise one is inflated unattached; decodeFile runs on the
        // UI thread and gives null for a missing file, which leaves the image blank.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
        ((ImageView) view.findViewById(R.id.record_image)).setImageBitmap(BitmapFactory.decodeFile(list.get(position).imagepath));
        return view;
    }
}
