/*
 * Shows a single web page in a WebView under a white light status bar with an up arrow. The
 * address comes from the URL_KEY extra and falls back to the built-in rules page when the extra is
 * absent or empty.
 */
package com.alvazo.npclib.www;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

public class LibWebActivity extends AppCompatActivity {
    private static final  String ruelHttp="http://npclib.example/web/app_use_rule.html";
    public final static String  URL_KEY="value_path";
    @RequiresApi(api = 21)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        try {
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch(Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.npc_lib_private_web_layout);
        WebView wv = (WebView)findViewById(R.id.webView);
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Null and empty extras both fall back: a caller that puts URL_KEY with a null value makes
        // hasExtra true, but TextUtils.isEmpty is also true, so ruelHttp loads.
        if (getIntent().hasExtra(URL_KEY)) {
            String path = getIntent().getStringExtra(URL_KEY);
            if (!TextUtils.isEmpty(path)) {
                wv.loadUrl(path);
            } else {
                wv.loadUrl(ruelHttp);
            }
        } else {
            wv.loadUrl(ruelHttp);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping the up arrow closes the page and returns to whichever screen opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
