/*
 * Robolectric tests of the tracing flow. The first test picks a grid cell, then checks that the
 * started DrawIngActivity gets the cell index under "intentkey_value_j". It also checks the title,
 * that the replay button hides while the animation runs and reappears after time is advanced, and
 * that "next" asks for the following index. The second test saves, expects exactly one non-empty
 * .png in App.getSaveDir, and expects the offer dialog's close sign to start DrawColorActivity
 * with that file's path.
 */
package com.pridatra.npc.babydrawanim;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pridatra.npc.babydrawanim.ui.DrawColorActivity;
import com.pridatra.npc.babydrawanim.ui.DrawIngActivity;
import com.pridatra.npc.babydrawanim.ui.GridViewActivity;
import com.pridatra.npc.babydrawanim.ui.dialog.AnimatedDialog;
import com.pridatra.npc.babydrawanim.util.AnimalResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TraceTest {

    @Test
    public void gridCellOpensTheTracingOfThatAnimal() {
        GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class).setup().get();
        GridView cells = grid.findViewById(R.id.gridView);
        assertEquals(AnimalResources.animalNames.length, cells.getAdapter().getCount());
        // This builds the third cell directly from the adapter and clicks it; the started intent
        // is then read from the activity's shadow.
        cells.getAdapter().getView(2, null, cells).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(DrawIngActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("intentkey_value_j", -1));

        DrawIngActivity trace = Robolectric.buildActivity(DrawIngActivity.class, intent).setup().get();
        // The title is the animal's name with one leading space.
        assertEquals(" " + AnimalResources.animalNames[2], ((TextView) trace.findViewById(R.id.bar_title)).getText().toString());
        View replay = trace.findViewById(R.id.btnAnimation);
        replay.performClick();
        assertEquals(View.GONE, replay.getVisibility());
        // The button was hidden right after the click and must be visible again after this
        // advance.
        AppRunner.advance(11000);
        assertEquals(View.VISIBLE, replay.getVisibility());

        AppRunner.click(trace.findViewById(R.id.btnNext));
        // Next from index 2 starts the screen with index 3.
        assertEquals(3, shadowOf(trace).getNextStartedActivity().getIntExtra("intentkey_value_j", -1));
    }

    @Test
    public void saveWritesThePictureAndOffersColouring() throws Exception {
        DrawIngActivity trace = Robolectric.buildActivity(DrawIngActivity.class,
                new Intent().putExtra("intentkey_value_j", 1)).setup().get();
        File folder = new File(App.getSaveDir(trace));
        trace.findViewById(R.id.btnSave).performClick();
        // listFiles() is null while the folder does not exist, hence the null check. Waiting for
        // exactly one file also requires that the folder held nothing before the save.
        assertTrue(AppRunner.waitFor(10, () -> folder.listFiles() != null && folder.listFiles().length == 1));
        assertTrue(AppRunner.waitFor(10, () -> ShadowDialog.getLatestDialog() instanceof AnimatedDialog));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);

        Dialog offer = ShadowDialog.getLatestDialog();
        // Clicking the close sign, not a separate button, is what starts colouring.
        AppRunner.click(offer.findViewById(R.id.dialog_close_sign));
        Intent colour = shadowOf(trace).getNextStartedActivity();
        assertEquals(DrawColorActivity.class.getName(), colour.getComponent().getClassName());
        // The saved picture's absolute path travels under "intentkey_value".
        assertEquals(saved[0].getAbsolutePath(), colour.getStringExtra("intentkey_value"));
    }
}
