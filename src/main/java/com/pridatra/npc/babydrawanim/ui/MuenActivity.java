/*
 * onClick plays the click sound first, then by view id finishes, toggles the "view_bg_music" flag
 * or starts one of four screens. showMusicState reads that same flag to label the music button,
 * once at startup from initView and again after each toggle.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pridatra.npc.babydrawanim.BaseActivity;
import com.pridatra.npc.babydrawanim.R;
import com.pridatra.npc.babydrawanim.util.SoundEffectPlayer;
import com.solmelix.uitl.PrefsHelper;

/**
 * The menu the splash opens: one button for each main screen, and the switch of the click and
 * background sound ("view_bg_music", which SoundEffectPlayer.playBgMusic reads).
 */
public class MuenActivity extends BaseActivity {

    ImageView imgPack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_muen;
    }

    /**
     * Overrides BaseActivity.initView itself, so the initViews hook is not called here; the layout
     * is already set by then, so findViewById works.
     */
    @Override
    public void initView() {
        showMusicState();
    }

    public void onClick(View view) {
        // Comes before the switch, so it runs for every id, back included.
        SoundEffectPlayer.getInstance(this).playBgMusic();
        // Ids not listed here do nothing beyond the sound.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.music_btn:
                PrefsHelper prefs = PrefsHelper.getInstance(this);
                // Flips the stored flag; showMusicState shows the new value at once.
                prefs.putBoolean("view_bg_music", !prefs.getBoolean("view_bg_music"));
                showMusicState();
                break;
            case R.id.start:
                startActivity(new Intent(this, GridViewActivity.class));
                break;
            case R.id.img_pack:
                startActivity(new Intent(this, DrawTextImageHistoryActivity.class));
                break;
            case R.id.logo:
                startActivity(new Intent(this, ResCallActivity.class));
                break;
            case R.id.qipao:
                startActivity(new Intent(this, GuessMusicActivity.class));
                break;
        }
    }

    private void showMusicState() {
        boolean on = PrefsHelper.getInstance(this).getBoolean("view_bg_music");
        ((Button) findViewById(R.id.music_btn)).setText(on ? R.string.music_on : R.string.music_off);
    }
}
