/*
 * BaseQuickAdapter over AnimBean rows: Glide loads each entry's icon from the content server's
 * fixed base URL plus the icon name into guess_image and crops it to a circle.
 */
package com.pridatra.npc.babydrawanim.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.bean.AnimBean;

import java.util.List;

/** The guessing game's options: one round picture each. */
public class GuessMusicAdapter extends BaseQuickAdapter<AnimBean> {

    public GuessMusicAdapter(List<AnimBean> data) {
        super(R.layout.item_guess, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnimBean item) {
        // The icon name is appended unencoded, so an icon of "cat.png" becomes the base URL
        // followed directly by cat.png.
        Glide.with(helper.itemView.getContext()).load("http://media.example/" + item.icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.guess_image));
    }
}
