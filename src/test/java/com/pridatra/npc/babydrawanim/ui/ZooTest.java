package com.pridatra.npc.babydrawanim.ui;

import android.graphics.PointF;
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
        zoo.A(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void shipDragsSnakeAndTigerMoveAndATapToastsTheName() {
        ZoomActivity zoo = Robolectric.buildActivity(ZoomActivity.class).setup().get();
        AppRunner.advance(3000); // the ship flies in
        PointF ship = new PointF(zoo.shipSprite.l.x, zoo.shipSprite.l.y);
        touch(zoo, MotionEvent.ACTION_DOWN, 5, 5);
        touch(zoo, MotionEvent.ACTION_MOVE, 35, 15);
        assertEquals(ship.x + 30, zoo.shipSprite.l.x, 0.01);
        assertEquals(ship.y, zoo.shipSprite.l.y, 0.01);

        float snakeY = zoo.snakeSprite.l.y, tigerY = zoo.tigerSprite.l.y;
        AppRunner.waitFor(1, () -> false);
        assertNotEquals(snakeY, zoo.snakeSprite.l.y, 0.01);
        assertNotEquals(tigerY, zoo.tigerSprite.l.y, 0.01);

        // the ship starts below the screen, so the scene drops it from its tap list; the flyer stays
        zoo.flyerSprite.B("FLYER");
        RectF flyer = zoo.flyerSprite.d();
        touch(zoo, MotionEvent.ACTION_DOWN, flyer.centerX(), flyer.centerY());
        touch(zoo, MotionEvent.ACTION_DOWN, flyer.centerX(), flyer.centerY());
        assertEquals(0, ShadowToast.shownToastCount());
        AppRunner.waitFor(3, () -> ShadowToast.shownToastCount() > 0);
        assertEquals("FLYER", ShadowToast.getTextOfLatestToast());
        AppRunner.waitFor(1, () -> false);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
