/*
 * Robolectric tests of the sums screen. The helpers `open()` and `stroke()` bring up a screen with
 * a question and draw on its canvas. The first test works out the expected answer from the
 * question text, draws a 7, checks it, clears, and then waits for three things: the saved drawing,
 * the result dialog and one record in the grid. The second test checks with nothing drawn, then
 * shows that a new activity instance still lists that one record.
 */
package com.pridatra.npc.babydrawanim;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import android.os.Environment;

import com.pridatra.npc.babydrawanim.ui.CountTestActivity;
import com.pridatra.npc.babydrawanim.ui.ResultDialog;
import com.pridatra.npc.babydrawanim.ui.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SumsTest {

    /** Opens the sums screen once the splash has put the OCR data in place, and waits for a question. */
    static CountTestActivity open() {
        Robolectric.buildActivity(WelComeActivity.class).setup();
        CountTestActivity screen = Robolectric.buildActivity(CountTestActivity.class).setup().get();
        TextView question = screen.findViewById(R.id.question_text);
        // The test fails here unless the question text turns non-empty within the wait.
        assertTrue(AppRunner.waitFor(4, () -> question.getText().length() > 0));
        return screen;
    }

    /**
     * The points are x, y pairs. The first pair is sent as DOWN, every later pair as MOVE, and the
     * last pair again as UP, all with one timestamp. For example, 100,60,200,60,130,220 gives
     * DOWN(100,60), MOVE(200,60), MOVE(130,220), UP(130,220). It needs at least one pair, and an
     * odd count overruns the array.
     */
    static void stroke(View canvas, float... points) {
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        for (int i = 2; i < points.length; i += 2) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1], 0));
    }

    @Test
    public void handwrittenDigitIsReadBackAndJudged() throws Exception {
        CountTestActivity screen = open();
        String question = ((TextView) screen.findViewById(R.id.question_text)).getText().toString();
        // Only single-digit operands with single spaces and a trailing "= " match, as in "3 + 4 =
        // ". The question is the message, so a mismatch shows the text.
        assertTrue(question, question.matches("\\d [+-] \\d = "));
        // For "7 - 9 = " this gives {"7", "-", "9", "="}, and the expected answer becomes "-2".
        String[] parts = question.split(" ");
        int a = Integer.parseInt(parts[0]), b = Integer.parseInt(parts[2]);
        String answer = String.valueOf(parts[1].equals("+") ? a + b : a - b);

        // a 7: the top bar, then the slant down to the left
        View canvas = ((FrameLayout) screen.findViewById(R.id.draw_container)).getChildAt(0);
        stroke(canvas, 100, 60, 200, 60, 130, 220);
        screen.findViewById(R.id.check_answer).performClick();
        // the drawing was taken when the answer was checked, so clearing at once loses nothing
        screen.findViewById(R.id.clear).performClick();
        assertTrue(AppRunner.waitFor(10, () -> new File(Environment.getExternalStorageDirectory(), "draw_image/recode.jpg").exists()));
        assertTrue(AppRunner.waitFor(20, () -> ShadowDialog.getLatestDialog() instanceof ResultDialog));
        Dialog result = ShadowDialog.getLatestDialog();
        // This is true only when the answer string is exactly "7", since no other answer string is
        // contained in "7".
        boolean right = "7".contains(answer);
        // The Robolectric shadow reports which resource the result picture was loaded from.
        int picture = shadowOf(((ImageView) result.findViewById(R.id.result_image)).getDrawable()).getCreatedFromResId();
        assertEquals(right ? R.mipmap.correct : R.mipmap.wrong, picture);
        if (!right) {
            // On a wrong answer, the toast also reports the recognised digit, 7.
            assertEquals("识别出来的文字为：7", ShadowToast.getTextOfLatestToast());
        }
        // the whole-screen sheet is written too before the test ends
        assertTrue(AppRunner.waitFor(10, () -> ((GridView) screen.findViewById(R.id.gridView1)).getAdapter().getCount() == 1));
    }

    @Test
    public void theDaysAnswerSheetsAreKeptForTheNextVisit() throws Exception {
        CountTestActivity screen = open();
        // Nothing is drawn, so only the answer-sheet record and the read-back are checked here.
        screen.findViewById(R.id.check_answer).performClick();
        GridView records = screen.findViewById(R.id.gridView1);
        assertTrue(AppRunner.waitFor(20, () -> records.getAdapter().getCount() == 1));
        assertTrue(AppRunner.waitFor(5, () -> CountTestActivity.hasRecordFile(screen)));
        // and the drawing is read back before the test ends
        assertTrue(AppRunner.waitFor(20, () -> ShadowDialog.getLatestDialog() instanceof ResultDialog));
        screen.finish();

        // The new instance lists the one record from the finished screen, so the record outlives
        // that activity.
        CountTestActivity again = Robolectric.buildActivity(CountTestActivity.class).setup().get();
        assertEquals(1, ((GridView) again.findViewById(R.id.gridView1)).getAdapter().getCount());
    }
}
