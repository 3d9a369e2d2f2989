/*
 * Lists items from the asset json/anim_list_txt.json in a three-column grid. The adapter starts
 * empty; loadResList parses the asset off the main thread and hands the result back through
 * runWhenReady to fill it. Tapping an item plays a sound effect, opens KnowMuenActivity with that
 * item under "intentkey_value" and closes this screen.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmelix.uitl.FileNameUtil;
import com.pridatra.npc.babydrawanim.BaseActivity;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.adapter.ResCallAdapter;
import com.pridatra.npc.babydrawanim.bean.AnimListBean;
import com.pridatra.npc.babydrawanim.callback.ResultCallback;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.alvazo.npclib.www.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ResCallActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    ResCallAdapter adapter;
    @Override
    public void initStyle() {
        setupWindowFlags();
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_res_call;
    }

    @Override
    public void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Starts with no items, so the grid is blank until loadResList delivers.
        adapter=new ResCallAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        loadResList();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.LogError("app", "setOnItemClickListener");
                SoundEffectPlayer.getInstance(ResCallActivity.this).playBgMusic();
                Intent intent = new Intent(ResCallActivity.this, KnowMuenActivity.class);
                // The item is looked up from the adapter's current data at the tapped position;
                // KnowMuenActivity reads it back as an AnimBean.
                intent.putExtra("intentkey_value", ResCallActivity.this.adapter.getData().get(position));
                startActivity(intent);
                // Finishing means KnowMuenActivity's draw_color button must start this screen
                // again rather than return to it.
                ResCallActivity.this.finish();
            }
        });
    }

    private void loadResList() {
        // The asset read and JSON parsing run on a separate thread. runWhenReady hands the parsed
        // bean back for the adapter update and notifyDataSetChanged.
        new Thread(){
            @Override
            public void run() {
                super.run();
                String resJson = FileNameUtil.readAssetFile("json/anim_list_txt.json",ResCallActivity.this);
                Gson gson = new Gson();
                // Gson maps the asset's JSON onto AnimListBean; describe_list is the field passed
                // to the adapter below.
                AnimListBean baseBean = gson.fromJson(resJson, AnimListBean.class);
                runWhenReady(baseBean, new ResultCallback() {
                    @Override
                    public void accept(Object object) {
                        AnimListBean animBean = (AnimListBean) object;
                        // notifyDataSetChanged after K makes the grid redraw for the new list.
                        adapter.K(animBean.describe_list);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        SoundEffectPlayer.getInstance(this).playBgMusic();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
