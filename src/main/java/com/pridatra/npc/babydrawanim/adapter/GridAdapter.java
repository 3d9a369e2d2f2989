/*
 * Grid adapter whose cells are taken by position from AnimalResources.getAnimResList, each showing
 * that entry's image and title. A tap starts DrawIngActivity with the grid's type and the cell's
 * position as extras. The number of cells is whatever setCount gave, not the list's size, so it
 * must not exceed the list's length or getItem throws.
 */
package com.pridatra.npc.babydrawanim.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.bean.AnimResBean;
import com.pridatra.npc.babydrawanim.ui.DrawIngActivity;
import com.pridatra.npc.babydrawanim.util.AnimalResources;

/** The animal grid: a cell opens DrawIngActivity on that animal. */
public class GridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only passed on, as "intentkey_mark"; the adapter itself never reads it.
     */
    private int type;
    /**
     * Starts at 0, so the grid stays empty until setCount is called.
     */
    private int count;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return AnimalResources.getAnimResList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        AnimResBean item = (AnimResBean) getItem(position);
        ((ImageView) view.findViewById(R.id.grid_image)).setImageResource(item.imageResId);
        ((TextView) view.findViewById(R.id.grid_name)).setText(item.title);
        // A new listener is set on every bind, so a recycled cell opens the position it now shows,
        // not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DrawIngActivity.class);
                intent.putExtra("intentkey_mark", type);
                intent.putExtra("intentkey_value_j", position);
                // context must be an Activity here, since starting an activity from another
                // context needs FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent);
            }
        });
        return view;
    }
}
