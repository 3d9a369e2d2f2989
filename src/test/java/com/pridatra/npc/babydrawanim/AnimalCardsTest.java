/*
 * Robolectric tests of the animal list and the two card screens. The list fills, and a tap opens
 * the card for that animal. Each card shows one letter view per character of the name and leads to
 * drawing once the outline file exists in the download folder. Cards close, or refuse to open
 * drawing, when the animal or its outline is missing. animal parses the bundled JSON asset, so
 * expectations follow that list rather than fixed strings.
 */
package com.pridatra.npc.babydrawanim;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridatra.npc.babydrawanim.bean.AnimBean;
import com.pridatra.npc.babydrawanim.bean.AnimListBean;
import com.pridatra.npc.babydrawanim.ui.DrawMusicActivity;
import com.pridatra.npc.babydrawanim.ui.KnowAnimActivity;
import com.pridatra.npc.babydrawanim.ui.KnowMuenActivity;
import com.pridatra.npc.babydrawanim.ui.ResCallActivity;
import com.pridatra.npc.babydrawanim.ui.dialog.LoadingDialog;
import com.solmelix.uitl.FileNameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimalCardsTest {

    /**
     * The whole asset is parsed on each call, so each call returns a new object that a test may
     * edit without affecting others.
     */
    static AnimBean animal(int index) {
        String json = FileNameUtil.readAssetFile("json/anim_list_txt.json", RuntimeEnvironment.getApplication());
        return new Gson().fromJson(json, AnimListBean.class).describe_list.get(index);
    }

    @Test
    public void listFillsAndATapOpensTheCard() {
        ResCallActivity list = Robolectric.buildActivity(ResCallActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycleView);
        // The count is polled for up to 5 seconds because it is not there right after setup.
        assertTrue(AppRunner.waitFor(5, () -> grid.getAdapter().getItemCount() >= 7));
        // An explicit measure and layout makes sure a child exists at index 1 before the click.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(KnowMuenActivity.class.getName(), next.getComponent().getClassName());
        // Grid item 1 must carry asset animal 1, compared by its txt.
        assertEquals(animal(1).txt, ((AnimBean) next.getSerializableExtra("intentkey_value")).txt);
        // The list screen finishes itself when it opens the card.
        assertTrue(list.isFinishing());
    }

    @Test
    public void cardShowsLettersAndOpensDrawingOnceTheOutlineIsDownloaded() {
        AnimBean cat = animal(0);
        Intent intent = new Intent().putExtra("intentkey_value", cat);
        KnowMuenActivity card = Robolectric.buildActivity(KnowMuenActivity.class, intent).setup().get();
        LinearLayout letters = (LinearLayout) ((android.view.View) card.findViewById(R.id.txt_content));
        // One child per character: a name of 3 characters gives 3 letter views.
        assertEquals(cat.txt.length(), letters.getChildCount());
        assertEquals(cat.txt.substring(0, 1), ((TextView) letters.getChildAt(0).findViewById(R.id.txt)).getText().toString());

        File outline = new File(App.getDownloadDir(card), cat.draw_path);
        // Drawing is expected to open only after the outline file appears, which can take up to 10
        // seconds.
        assertTrue(AppRunner.waitFor(10, outline::exists));
        AppRunner.click(card.findViewById(R.id.draw_music));
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(DrawMusicActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void animalScreenShowsLettersAndOpensDrawing() {
        AnimBean dog = animal(1);
        KnowAnimActivity card = Robolectric.buildActivity(KnowAnimActivity.class,
                new Intent().putExtra("intentkey_value", dog)).setup().get();
        LinearLayout letters = card.findViewById(R.id.txt_layout);
        assertEquals(dog.txt.length(), letters.getChildCount());
        assertTrue(AppRunner.waitFor(10, () -> new File(App.getDownloadDir(card), dog.draw_path).exists()));
        AppRunner.click(card.findViewById(R.id.draw_view));
        assertEquals(DrawMusicActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardsCloseWithoutAnAnimalAndADrawingThatFailsToLoadLetsTheCardGo() {
        // Started without the intentkey_value extra, both card screens finish during setup.
        assertTrue(Robolectric.buildActivity(KnowAnimActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(KnowMuenActivity.class).setup().get().isFinishing());

        AnimBean none = animal(2);
        // With no outline path, the draw button starts nothing.
        none.draw_path = null;
        KnowAnimActivity card = Robolectric.buildActivity(KnowAnimActivity.class,
                new Intent().putExtra("intentkey_value", none)).setup().get();
        AppRunner.click(card.findViewById(R.id.draw_view));
        assertNull(shadowOf(card).getNextStartedActivity());

        AnimBean missing = animal(2);
        // A path with no file behind it. The tap shows a LoadingDialog, the load fails, the dialog
        // closes and a toast appears, and no activity starts.
        missing.draw_path = "missing.svg";
        Intent intent = new Intent().putExtra("intentkey_value", missing);
        // The same intent drives both card types; only the button id differs per screen.
        for (android.app.Activity screen : new android.app.Activity[]{
                Robolectric.buildActivity(KnowAnimActivity.class, intent).setup().get(),
                Robolectric.buildActivity(KnowMuenActivity.class, intent).setup().get()}) {
            AppRunner.click(screen.findViewById(screen instanceof KnowAnimActivity ? R.id.draw_view : R.id.draw_music));
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
            assertTrue(AppRunner.waitFor(10, () -> !ShadowDialog.getLatestDialog().isShowing()));
            // The exact toast text the screens show when the outline cannot be fetched.
            assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
