/*
 * Shows a grid of animal entries whose adapter gets its type from the launching intent's int extra
 * "intentkey_value" (0 when absent) and its count from the size of
 * AnimalResources.getAnimResList(). The sound service is bound in onResume and unbound in onStop.
 * The back view plays the shared sound effect and closes the screen.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.pridatra.npc.babydrawanim.BaseActivity;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.adapter.GridAdapter;
import com.pridatra.npc.babydrawanim.util.AnimalResources;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.pridatra.npc.babydrawanim.util.SoundService;
import com.pridatra.npc.babydrawanim.util.SoundServiceConnection;

public class GridViewActivity extends BaseActivity implements View.OnClickListener {

    private GridView gridView;
    private SoundServiceConnection soundConnection;

    @Override
    public void initData() {

        initBase();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid;
    }

    @Override
    public void initView() {


        // Defaults to 0 when the launcher passed no value, so the adapter then gets type 0.
        int value=getIntent().getIntExtra("intentkey_value",0);
        gridView = (GridView) findViewById(R.id.gridView);
        GridAdapter adapter = new GridAdapter();
        adapter.setContext(GridViewActivity.this);
        adapter.setType(value);
        // The grid gets one cell per entry in the animal resource list, so its size is the item
        // count.
        adapter.setCount(AnimalResources.getAnimResList().size());
        gridView.setAdapter(adapter);



        findViewById(R.id.back_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.back_view:
                SoundEffectPlayer.getInstance(this).playBgMusic();
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinds the connection made by the latest onResume; since onResume always runs before
        // onStop, the field is set here.
        unbindService(soundConnection);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // A fresh connection is made on each resume, so every bind in onResume is paired with the
        // unbind of that same object in onStop.
        soundConnection = new SoundServiceConnection();
        Intent intent = new Intent(GridViewActivity.this, SoundService.class);
        bindService(intent, soundConnection, BIND_AUTO_CREATE);
    }
}
