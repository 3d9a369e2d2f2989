/*
 * Supplies a full-stretch ImageView for a HolderCreator and loads each map's "img" URL into it
 * through FinalBitmap. createView must run before bindData, since bindData writes into the view it
 * stored last.
 */
package com.solmelix.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.solmelix.view.header.HolderCreator;

import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class ImageHolder implements HolderCreator<HashMap<String,String>> {

    private ImageView imageView;

    @Override
    public View createView(Activity context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void bindData(Activity context,int position,HashMap<String,String> bean) {
        Log.i("aa",bean.get("img"));
        FinalBitmap.create(context).display(imageView, bean.get("img"));
    }
}
