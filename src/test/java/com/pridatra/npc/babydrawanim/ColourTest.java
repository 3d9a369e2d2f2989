/*
 * Robolectric tests, with native graphics so pixels are real, of the colouring screen opened on
 * its built-in page. open waits until the image is set and laid out. touch sleeps past the view's
 * tap spacing and then sends a down and up pair, tap places that touch at fractions of the view,
 * and pixel reads the shown bitmap at fractions of its size. The tests cover flood fill, outline
 * taps that fill nothing, undo, saving with white made transparent and the offer of the history,
 * landscape mapping through the image matrix, and the colour wheel's ring.
 */
package com.pridatra.npc.babydrawanim;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;

import com.pridatra.npc.babydrawanim.ui.DrawColorActivity;
import com.pridatra.npc.babydrawanim.ui.DrawTextImageHistoryActivity;
import com.pridatra.npc.babydrawanim.ui.dialog.AdBannerDialog;
import com.pridatra.npc.babydrawanim.view.ColorView;
import com.solmelix.view.ColourImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourTest {
    /**
     * RED is what a fill gives with no colour chosen; GREEN is what the green radio button
     * selects.
     */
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
        // Fractions index the bitmap, not the view: 0.25 of a 1000-pixel width reads column 250.
        return bitmap.getPixel((int) (fx * bitmap.getWidth()), (int) (fy * bitmap.getHeight()));
    }

    static void tap(ColourImageView canvas, float fx, float fy) throws InterruptedException {
        // Both axes scale by the view width, which matches the picture only when it is shown as a
        // width-filling square. The landscape test maps through the image matrix instead.
        touch(canvas, fx * canvas.getWidth(), fy * canvas.getWidth());
    }

    static void touch(ColourImageView canvas, float x, float y) throws InterruptedException {
        Thread.sleep(900); // the view ignores taps less than 800 ms apart
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and position, so the view sees a tap without movement.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapFillsTheClosedAreaAndUndoGoesBackOneFill() throws Exception {
        DrawColorActivity screen = open();
        ColourImageView canvas = screen.findViewById(R.id.iv_draw);
        tap(canvas, 0.25f, 0.15f);
        assertTrue(AppRunner.waitFor(5, () -> pixel(canvas, 0.25f, 0.15f) == RED));
        // The point (0.1, 0.05) is in the same top-left area as the tap, so the fill spread there.
        // The point (0.75, 0.15) is the next area across and stays white.
        assertEquals(RED, pixel(canvas, 0.1f, 0.05f));
        assertEquals(Color.WHITE, pixel(canvas, 0.75f, 0.15f));

        // a tap on the outline, even on its last pixel before the white, fills nothing
        Bitmap shown = ((BitmapDrawable) canvas.getDrawable()).getBitmap();
        // Starts at the middle column, on the cross's vertical bar, and walks right while red
        // stays under 100, ending on the last dark pixel before white.
        int y = (int) (0.15f * shown.getHeight()), edge = shown.getWidth() / 2;
        assertTrue(Color.red(shown.getPixel(edge, y)) < 100);
        while (Color.red(shown.getPixel(edge + 1, y)) < 100) edge++;
        // The touch uses bitmap pixel coordinates directly, plus half a pixel to reach that
        // pixel's centre.
        touch(canvas, edge + 0.5f, y + 0.5f);
        // Runs the looper for a full second with a false condition, so any fill has time to land
        // before the check.
        AppRunner.waitFor(1, () -> false);
        assertEquals(Color.WHITE, pixel(canvas, 0.75f, 0.15f));

        ((RadioButton) screen.findViewById(R.id.rb_draw_color_green)).setChecked(true);
        tap(canvas, 0.75f, 0.75f);
        assertTrue(AppRunner.waitFor(5, () -> pixel(canvas, 0.75f, 0.75f) == GREEN));
        // Undo removes only the green fill; the earlier red one stays.
        AppRunner.click(screen.findViewById(R.id.img_backspace));
        assertTrue(AppRunner.waitFor(5, () -> pixel(canvas, 0.75f, 0.75f) == Color.WHITE));
        assertEquals(RED, pixel(canvas, 0.25f, 0.15f));

        // the next fill starts from the picture the undo restored
        tap(canvas, 0.75f, 0.15f);
        // Green stays the chosen colour across the undo.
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
        assertTrue(AppRunner.waitFor(10, () -> ShadowDialog.getLatestDialog() instanceof AdBannerDialog));
        // At this point only the first save has run, so there is exactly one PNG.
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        // a second save in the same screen is offered the history again
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.down_load).performClick();
        // Also waits for isShowing, because the dismissed dialog from the first save stays the
        // latest until a new one appears.
        assertTrue(AppRunner.waitFor(10, () -> ShadowDialog.getLatestDialog() instanceof AdBannerDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(2, folder.listFiles((dir, name) -> name.endsWith(".png")).length);
        // saved[0] is the file from the first save, listed before the second click.
        Bitmap png = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertNotNull(png);
        int size = canvas.getWidth();
        // Pixels are addressed at fractions of the view width. The bottom-right area was never
        // filled, so its white is saved fully transparent.
        assertEquals(0, Color.alpha(png.getPixel(size * 3 / 4, size * 3 / 4)));
        // The red fill is saved unchanged, a quarter across and 15 percent down.
        assertEquals(RED, png.getPixel(size / 4, size * 15 / 100));

        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn));
        assertEquals(DrawTextImageHistoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Choosing the history from the dialog finishes the colouring screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeATapFillsTheAreaUnderTheFinger() throws Exception {
        DrawColorActivity screen = open();
        ColourImageView canvas = screen.findViewById(R.id.iv_draw);
        Bitmap shown = ((BitmapDrawable) canvas.getDrawable()).getBitmap();
        // Takes a bitmap point a quarter across and three quarters down; the image matrix then
        // maps it into the view's coordinates under the landscape layout.
        float[] at = {shown.getWidth() * 0.25f, shown.getHeight() * 0.75f};
        canvas.getImageMatrix().mapPoints(at);
        touch(canvas, at[0], at[1]);
        assertTrue(AppRunner.waitFor(5, () -> pixel(canvas, 0.25f, 0.75f) == RED));
        // The top-left area stays white, so the tap filled only the area under it.
        assertEquals(Color.WHITE, pixel(canvas, 0.25f, 0.15f));
    }

    @Test
    public void pickerWheelIsDrawnAroundItsCentreFromTheFirstLayout() {
        DrawColorActivity screen = open();
        screen.findViewById(R.id.img_color_plate).performClick();
        ColorView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.colorpicker);
        // A fixed, exact size of 200 by 200 puts the centre at (100, 100).
        int size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        wheel.measure(size, size);
        wheel.layout(0, 0, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(frame));
        ShadowLooper.idleMainLooper(); // lets the click debouncing re-arm
        // the ring lies between radii 80 and 100 of the centre
        assertEquals(255, Color.alpha(frame.getPixel(100, 190)));
        assertEquals(0, Color.alpha(frame.getPixel(100, 170)));
    }
}
