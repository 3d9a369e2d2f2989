/*
 * Robolectric test, with native graphics, of free drawing over an animal picture. The reference
 * image is toggled visible, blue is chosen, and the stroke width is raised from 25 to 40 in the
 * size dialog. A horizontal stroke is then drawn, and the saved PNG is checked for blue along the
 * stroke and transparency off it.
 */
package com.pridatra.npc.babydrawanim;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.pridatra.npc.babydrawanim.ui.BigOpenBgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeDrawTest {

    @Test
    public void strokeInChosenColourAndWidthIsSavedOnTransparency() {
        BigOpenBgActivity screen = Robolectric.buildActivity(BigOpenBgActivity.class,
                new Intent().putExtra("intentkey_value", R.drawable.animal_3)).setup().get();
        View reference = screen.findViewById(R.id.imageView);
        assertEquals(View.GONE, reference.getVisibility());
        AppRunner.click(screen.findViewById(R.id.toggleButton));
        assertEquals(View.VISIBLE, reference.getVisibility());

        // Calls the colour callback directly rather than going through the picker dialog.
        screen.onColorSelected(Color.BLUE);
        AppRunner.click(screen.findViewById(R.id.textSize));
        Dialog sizes = ShadowDialog.getLatestDialog();
        // 25 is the width the dialog starts at.
        assertEquals(25, ((SeekBar) sizes.findViewById(R.id.seekBar)).getProgress());
        ((SeekBar) sizes.findViewById(R.id.seekBar)).setProgress(40);
        AppRunner.click(sizes.findViewById(R.id.dialog_sure));

        // The drawing view is the first child of canvasContainer.
        View canvas = ((FrameLayout) screen.findViewById(R.id.canvasContainer)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // One stroke at y 100, from x 20 to x 200, in the canvas's own coordinates; all events
        // share one time.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 100, 0));

        File folder = new File(App.getImageDir(screen));
        AppRunner.click(screen.findViewById(R.id.save));
        assertTrue(AppRunner.waitFor(10, () -> folder.listFiles() != null && folder.listFiles().length == 1));
        // Waits a further second so the file is completely written before it is decoded.
        AppRunner.waitFor(1, () -> false);
        Bitmap png = BitmapFactory.decodeFile(folder.listFiles()[0].getAbsolutePath());
        // The saved image is checked at canvas y shifted by the canvas's top, with x taken
        // unshifted.
        int top = canvas.getTop();
        assertEquals(Color.BLUE, png.getPixel(100, top + 100));
        // 18 below the line is still blue, within half of width 40, which is 20; 25 below is
        // outside it, so transparent.
        assertEquals(Color.BLUE, png.getPixel(100, top + 100 + 18));
        assertEquals(0, Color.alpha(png.getPixel(100, top + 100 + 25)));
        // x 250 is 50 past the stroke's end at 200, more than half the width, so it is
        // transparent.
        assertEquals(0, Color.alpha(png.getPixel(250, top + 100)));
    }
}
