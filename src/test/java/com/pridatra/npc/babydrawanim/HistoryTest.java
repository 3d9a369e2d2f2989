/*
 * Checks the saved-drawings screen against real files. Each test writes small PNGs into the app's
 * image folder, opens the screen, waits for the grid to fill, and then drives it with clicks and
 * dialog buttons. The grid has to be laid out again after each change before its children can be
 * clicked. The listing order is not assumed, so the tests read back which file the adapter put
 * first.
 */
package com.pridatra.npc.babydrawanim;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.pridatra.npc.babydrawanim.ui.DrawColorActivity;
import com.pridatra.npc.babydrawanim.ui.DrawTextImageHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Writes an 8 by 8 PNG under the given name in the folder the screen lists and returns it, so
     * each test decides exactly which drawings exist.
     */
    static File drawing(String name) throws Exception {
        File file = new File(App.getImageDir(RuntimeEnvironment.getApplication()), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Waits up to five seconds for the adapter to hold exactly count items, then lays out the grid
     * so its item views exist as children that can be clicked.
     */
    static RecyclerView list(DrawTextImageHistoryActivity screen, int count) {
        RecyclerView grid = screen.findViewById(R.id.gridview);
        assertTrue(AppRunner.waitFor(5, () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count));
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void listsDrawingsDeletesOneAndOpensColouring() throws Exception {
        File first = drawing("1.png"), second = drawing("2.png");
        // Three files are written but list waits for two, so a file named cache_3 is expected to
        // stay out of the listing.
        drawing("cache_3");
        DrawTextImageHistoryActivity screen = Robolectric.buildActivity(DrawTextImageHistoryActivity.class).setup().get();
        RecyclerView grid = list(screen, 2);
        String firstShown = ((com.chad.library.adapter.base.BaseQuickAdapter<?>) grid.getAdapter()).getData().get(0).toString();
        // The surviving drawing is whichever of the two was not shown first.
        File kept = firstShown.equals(first.getAbsolutePath()) ? second : first;

        grid.getChildAt(0).performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 of the long-press menu deletes the item: its file is gone and one item
        // remains.
        menu.performItemClick(menu, 2, 2);
        assertFalse(new File(firstShown).exists());
        assertEquals(1, grid.getAdapter().getItemCount());

        // The removal changes the grid's children, so it is laid out again before the remaining
        // item is clicked.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        Intent colour = shadowOf(screen).getNextStartedActivity();
        assertEquals(DrawColorActivity.class.getName(), colour.getComponent().getClassName());
        assertEquals(kept.getAbsolutePath(), colour.getStringExtra("intentkey_value"));
    }

    @Test
    public void deleteAllRemovesEveryDrawing() throws Exception {
        File first = drawing("1.png"), second = drawing("2.png");
        DrawTextImageHistoryActivity screen = Robolectric.buildActivity(DrawTextImageHistoryActivity.class).setup().get();
        RecyclerView grid = list(screen, 2);
        AppRunner.click(screen.findViewById(R.id.clear_other_view));
        AppRunner.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(first.exists() || second.exists());
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void withNoDrawingsTheEmptyNoticeClosesTheScreen() {
        DrawTextImageHistoryActivity screen = Robolectric.buildActivity(DrawTextImageHistoryActivity.class).setup().get();
        assertTrue(AppRunner.waitFor(5, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AppRunner.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
    }
}
