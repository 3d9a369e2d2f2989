/*
 * A banner item that inflates banner_view_item into itself and offers setters for its image, title
 * text, title bar colour and an inner ad container. Child views are looked up in onFinishInflate,
 * which the two-argument constructor calls itself, so the setters work as soon as construction
 * ends. setimage(String) loads a path through FinalBitmap, while setimage(int) sets a drawable
 * resource.
 */
package com.solmelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotpost.www.jyxcodelibrary.R;

import net.tsz.afinal.FinalBitmap;

public class ViewPagerBannerView extends LinearLayout {
    private ImageView imageView;
    private TextView titleView;
    private RelativeLayout titleBar;
    private LinearLayout adviewContent;

    public ViewPagerBannerView(Context context) {
        this(context, null);
    }

    public ViewPagerBannerView(Context context, AttributeSet attrs){
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.banner_view_item, this, true);
        // A view made in code is never inflated, so its children are looked up here too.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate(){
        // When the view comes from XML this runs once more after the inflater finishes; the
        // lookups simply repeat and give the same children.
        super.onFinishInflate();        imageView=(ImageView)findViewById(R.id.imageView);
        titleBar = (RelativeLayout)findViewById(R.id.relative);
        titleView=(TextView)findViewById(R.id.textView1);
        adviewContent = (LinearLayout)findViewById(R.id.adview_content);
    }

    public void settext(String s){
        titleView.setText(s);
    }

    public void settext(int n){
        // The int is a string resource id, not the text itself.
        titleView.setText(this.getResources().getString(n));
    }

    public void setimage(String pathimage){
         FinalBitmap.create(getContext()).display(imageView, pathimage);
    }

    public void setimage(int n){
        imageView.setImageResource(n);
    }

    public void settextviewbg(int color){
        // Takes a color resource id, which is resolved here before being applied.
        titleBar.setBackgroundColor(this.getResources().getColor(color));
    }

    public ViewGroup getAdviewContentView() {
        return adviewContent;
    }
}
