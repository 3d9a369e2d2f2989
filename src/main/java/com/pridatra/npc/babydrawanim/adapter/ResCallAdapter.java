/*
 * BaseQuickAdapter over AnimBean rows: res_name shows txt, and res_icon shows the icon that Glide
 * loads from the content server's fixed base URL plus the icon name, cropped to a circle.
 */
package com.pridatra.npc.babydrawanim.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.bean.AnimBean;

import java.util.List;

/** The animal list: each entry's round picture and name. */
public class ResCallAdapter extends BaseQuickAdapter<AnimBean> {

    public ResCallAdapter(List<AnimBean> data) {
        super(R.layout.item_res_call, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnimBean item) {
        ((TextView) helper.getView(R.id.res_name)).setText(item.txt);
        // As with the guessing adapter, the icon name is appended to the base unencoded.
        Glide.with(helper.itemView.getContext()).load("http://media.example/" + item.icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.res_icon));
    }
}
