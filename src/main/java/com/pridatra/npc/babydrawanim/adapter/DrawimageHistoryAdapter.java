/*
 * BaseQuickAdapter over file paths: Glide loads the file at each row's path into history_image.
 */
package com.pridatra.npc.babydrawanim.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.npc.babydrawanim.R;

import java.io.File;
import java.util.List;

/** The saved drawings, by file path. */
public class DrawimageHistoryAdapter extends BaseQuickAdapter<String> {

    public DrawimageHistoryAdapter(List<String> data) {
        super(R.layout.item_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        // Glide decodes off the main thread, so scrolling never waits on a file read here.
        Glide.with(helper.itemView.getContext()).load(new File(path))
                .into((ImageView) helper.getView(R.id.history_image));
    }
}
