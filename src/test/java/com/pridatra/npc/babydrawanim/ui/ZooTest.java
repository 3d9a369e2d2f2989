/*
 * One Robolectric test of the zoo screen. It touches the ship and drags it, then checks that
 * exactly one "SHIP" toast comes later. It also checks that the ship's `l` point moved by the drag
 * offsets and that the snake's and tiger's `l.y` changed during the waits.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pridatra.npc.babydrawanim.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZooTest {

    static void touch(ZoomActivity zoo, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Calling the touch hook directly skips normal view dispatch.
        zoo.A(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void aTapOnTheShipToastsItsNameADragStaysAndSnakeAndTigerMove() {
        ZoomActivity zoo = Robolectric.buildActivity(ZoomActivity.class).setup().get();
        AppRunner.advance(3000); // the ship flies in
        RectF ship = zoo.shipSprite.d();
        touch(zoo, MotionEvent.ACTION_DOWN, ship.centerX(), ship.centerY());
        touch(zoo, MotionEvent.ACTION_MOVE, ship.centerX() - 25, ship.centerY());
        touch(zoo, MotionEvent.ACTION_MOVE, ship.centerX() - 25, ship.centerY() - 30);
        // This is a second DOWN without any UP; no toast is expected yet, right after the touches.
        touch(zoo, MotionEvent.ACTION_DOWN, ship.centerX() - 25, ship.centerY() - 30);
        assertEquals(0, ShadowToast.shownToastCount());

        float snakeY = zoo.snakeSprite.l.y, tigerY = zoo.tigerSprite.l.y;
        // The toast comes some time after the touches, within this wait.
        AppRunner.waitFor(3, () -> ShadowToast.shownToastCount() > 0);
        assertEquals("SHIP", ShadowToast.getTextOfLatestToast());
        // The condition is never true, so this only lets time pass. The count staying at 1 shows
        // the toast is not repeated.
        AppRunner.waitFor(1, () -> false);
        assertEquals(1, ShadowToast.shownToastCount());
        // The expected point is the original left and top shifted by the drag, -25 on x and -30 on
        // y.
        assertEquals(ship.left - 25, zoo.shipSprite.l.x, 0.01);
        assertEquals(ship.top - 30, zoo.shipSprite.l.y, 0.01);
        assertNotEquals(snakeY, zoo.snakeSprite.l.y, 0.01);
        assertNotEquals(tigerY, zoo.tigerSprite.l.y, 0.01);
    }
}
