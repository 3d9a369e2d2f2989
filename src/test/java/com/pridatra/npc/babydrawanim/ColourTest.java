package com.pridatra.npc.babydrawanim;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.pridatra.npc.babydrawanim.ui.DrawColorActivity;
import com.pridatra.npc.babydrawanim.ui.DrawTextImageHistoryActivity;
import com.pridatra.npc.babydrawanim.ui.dialog.AdBannerDialog;
import com.solmelix.view.ColourImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourTest {
    static final int RED = 0xFFF44336, GREEN = 0xFF4CAF50;

    /** The built-in colouring page: a black frame and cross make four closed white areas. */
    static DrawColorActivity open() {
        DrawColorActivity screen = Robolectric.buildActivity(DrawColorActivity.class,
                new Intent().putExtra("value", 0)).setup().get();
        ColourImageView canvas = screen.findViewById(R.id.iv_draw);
        assertTrue(AppRunner.waitFor(10, () -> canvas.getDrawable() != null && canvas.getWidth() > 0));
        return screen;
    }

    static int pixel(ColourImageView canvas, float fx, float fy) {
        Bitmap bitmap = ((BitmapDrawable) canvas.getDrawable()).getBitmap();
        return bitmap.getPixel((int) (fx * bitmap.getWidth()), (int) (fy * bitmap.getHeight()));
    }

    static void tap(ColourImageView canvas, float fx, float fy) throws InterruptedException {
        Thread.sleep(900); // the view ignores taps less than 800 ms apart
        float x = fx * canvas.getWidth(), y = fy * canvas.getWidth();
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapFillsTheClosedAreaAndUndoGoesBackOneFill() throws Exception {
        DrawColorActivity screen = open();
        ColourImageView canvas = screen.findViewById(R.id.iv_draw);
        tap(canvas, 0.25f, 0.15f);
        assertTrue(AppRunner.waitFor(5, () -> pixel(canvas, 0.25f, 0.15f) == RED));
        assertEquals(RED, pixel(canvas, 0.1f, 0.05f));
        assertEquals(Color.WHITE, pixel(canvas, 0.75f, 0.15f));

        ((RadioButton) screen.findViewById(R.id.rb_draw_color_green)).setChecked(true);
        tap(canvas, 0.75f, 0.75f);
        assertTrue(AppRunner.waitFor(5, () -> pixel(canvas, 0.75f, 0.75f) == GREEN));
        AppRunner.click(screen.findViewById(R.id.img_backspace));
        assertTrue(AppRunner.waitFor(5, () -> pixel(canvas, 0.75f, 0.75f) == Color.WHITE));
        assertEquals(RED, pixel(canvas, 0.25f, 0.15f));

        // the next fill starts from the picture the undo restored
        tap(canvas, 0.75f, 0.15f);
        assertTrue(AppRunner.waitFor(5, () -> pixel(canvas, 0.75f, 0.15f) == GREEN));
        assertEquals(Color.WHITE, pixel(canvas, 0.75f, 0.75f));
        assertEquals(RED, pixel(canvas, 0.25f, 0.15f));
    }

    @Test
    public void saveMakesWhiteTransparentAndOffersTheHistory() throws Exception {
        DrawColorActivity screen = open();
        ColourImageView canvas = screen.findViewById(R.id.iv_draw);
        tap(canvas, 0.25f, 0.15f);
        assertTrue(AppRunner.waitFor(5, () -> pixel(canvas, 0.25f, 0.15f) == RED));
        File folder = new File(App.getImageDir(screen));
        screen.findViewById(R.id.down_load).performClick();
        assertTrue(AppRunner.waitOffLooper(10, () -> folder.listFiles((dir, name) -> name.endsWith(".png")).length == 1));
        assertTrue(AppRunner.waitFor(10, () -> ShadowDialog.getLatestDialog() instanceof AdBannerDialog));
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertNotNull(png);
        int size = canvas.getWidth();
        assertEquals(0, Color.alpha(png.getPixel(size * 3 / 4, size * 3 / 4)));
        assertEquals(RED, png.getPixel(size / 4, size * 15 / 100));

        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn));
        assertEquals(DrawTextImageHistoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
