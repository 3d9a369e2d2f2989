package com.pridatra.npc.babydrawanim;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.npc.babydrawanim.bean.AnimBean;
import com.pridatra.npc.babydrawanim.ui.GuessMusicActivity;
import com.pridatra.npc.babydrawanim.util.SoundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuessTest {

    @Test
    public void roundOffersFourAnimalsAndTheRightAnswerStartsANewRound() {
        GuessMusicActivity game = Robolectric.buildActivity(GuessMusicActivity.class).setup().get();
        RecyclerView options = game.findViewById(R.id.recycle_view);
        AppRunner.waitFor(5, () -> options.getAdapter().getItemCount() == 4);
        // a tap on the picture plays the call to its end; a second tap frees the first player
        View picture = game.findViewById(R.id.anim_image);
        AppRunner.click(picture);
        MediaPlayer first = SoundService.mediaPlayer;
        assertTrue(AppRunner.waitFor(3, () -> shadowOf(first).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED));
        AppRunner.click(picture);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // a sticky restart of the sound service brings no intent
        Robolectric.buildService(SoundService.class).create().get().onStartCommand(null, 0, 2);
        // the answer may stand in any of the four slots: rounds go on until it is in the last
        int slot = -1;
        for (int rounds = 0; rounds < 40 && slot != 3; rounds++) {
            @SuppressWarnings("unchecked")
            List<AnimBean> round = new ArrayList<>(((BaseQuickAdapter<AnimBean>) options.getAdapter()).getData());
            assertEquals(4, new HashSet<>(round).size());
            options.measure(1080, 400);
            options.layout(0, 0, 1080, 400);
            slot = -1;
            for (int i = 0; i < 4 && slot < 0; i++) {
                options.getChildAt(i).performClick();
                assertEquals(round.get(i).txt, ((TextView) game.findViewById(R.id.check_name)).getText().toString());
                AppRunner.click(game.findViewById(R.id.submit));
                Dialog result = ShadowDialog.getLatestDialog();
                ImageView button = result.findViewById(R.id.pay_btn);
                boolean correct = shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.diaload_btn_bg_yel;
                AppRunner.click(button);
                if (correct) {
                    slot = i;
                    // a new round: the pick is cleared and four new options are dealt
                    assertEquals("", ((TextView) game.findViewById(R.id.check_name)).getText().toString());
                    assertEquals(View.GONE, game.findViewById(R.id.submit).getVisibility());
                    assertEquals(4, options.getAdapter().getItemCount());
                } else {
                    // a wrong answer only closes the dialog: the same round goes on
                    assertEquals(View.VISIBLE, game.findViewById(R.id.submit).getVisibility());
                }
            }
            assertNotEquals(-1, slot);
        }
        assertEquals(3, slot);
    }
}
