/*
 * Runs a demo scene on the Engine base class. The constructor configures textStyle and
 * intervalTimer. s() locks portrait, keeps the screen on and logs the display height. t() loads
 * textures, builds the ship, flyer, sheep, snake and tiger sprites, passes each to j, and paints a
 * scaled background into backgroundBitmap. n() draws that bitmap and a caption. B() moves the
 * snake and tiger by 5 whenever intervalTimer.c(300L) returns true, and rebuilds spriteList on
 * every call. A() drags shipSprite along the dominant axis of a move and, on a press, tests
 * spriteList for hits. A hit toasts the sprite's t() value on the main thread after 500 ms, and
 * clickEnabled blocks further hits until then.
 */
package com.pridatra.npc.babydrawanim.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.renderscript.Float2;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import com.lfk.justweengine.Engine.Engine;
import com.lfk.justweengine.Engine.b_2;
import com.lfk.justweengine.Engine.c_2;
import com.lfk.justweengine.a.e_2;
import com.lfk.justweengine.a.f_2;
import com.alvazo.npclib.www.util.LogUtil;
import com.alvazo.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ZoomActivity extends Engine {

    Bitmap backgroundBitmap;
    float lastTouchX, lastTouchY;
    /**
     * Holds the sprites that a press is tested against. removeOffscreenSprites fills it from r()
     * and drops entries past the bottom limit.
     */
    List<com.lfk.justweengine.c.a_2> spriteList = new ArrayList<>();
    b_2 enemyTexture, flareTexture;
    int enemyCount = 0;
    com.lfk.justweengine.c.a_2 shipSprite, flyerSprite , tigerSprite,snakeSprite, sheepSprite , snakeHomeSprite, tigerHomeSprite;
    float deltaX;
    float deltaY;
    /**
     * Set to false on the first hit and back to true only inside the main-thread callback, so only
     * one delayed toast is pending at a time.
     */
    boolean clickEnabled = true;

    /**
     * Despite the name, true makes updateSnake add 5 to snakeSprite.l.y and false subtracts 5.
     */
    boolean snakeMovingUp = true;

    /**
     * updateTiger cycles this value 0 → 1 → 2 → 3 → 0, and each value picks one animation name and
     * one axis step of 5.
     */
    int tigerState = 0;  // 0: 向下, 1: 向左, 2: 向右, 3: 向上


    public ZoomActivity() {
        textStyle.e(Color.BLACK);
        textStyle.f(24);
        textStyle.d(28.0F);

        intervalTimer = new c_2();
        v(Color.WHITE);
        w(false);
    }

    /**
     * Logs only the height (point.y) of the default display.
     */
    public void logScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

Log.e("jzj",point.y+"===point.y");
    }


    @Override
    public void s() {
        // lock screen in portrait
        super.x(Engine.a_2.PORTRAIT);
        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //get the screen size of the device
        com.lfk.justweengine.b.a_2.a(this);

        //log the screen size
        logScreenSize(this);
    }

    @Override
    public void t() {
        // Set up ship sprite

        b_2 shipTexture = new b_2(this);
        shipTexture.b("pic/shoot.png");

        shipSprite = new com.lfk.justweengine.c.a_2(this,100, 124, com.lfk.justweengine.c.c_2.COMMON);
        shipSprite.E(shipTexture);
        shipSprite.l(0, 100, 100, 124);
        shipSprite.l(167, 361, 100, 124);
        shipSprite.k(new e_2(0, 1, 1));
        shipSprite.C(com.lfk.justweengine.b.a_2.c - shipSprite.w() / 2, com.lfk.justweengine.b.a_2.b + shipSprite.s()  );
        shipSprite.z(96, 96);

        shipSprite.m("start", new f_2(com.lfk.justweengine.b.a_2.c - shipSprite.w() / 2, com.lfk.justweengine.b.a_2.b- shipSprite.s() *2, new Float2( 10, 10)));

        // Give the ship a tag
        shipSprite.B("SHIP");

        shipSprite.A(0);
        j(shipSprite);

        b_2 bgTexture = new b_2(this);
        if (!bgTexture.b("pic/icon_app_bg.jpg"))
            p("Error loading space");
        // create the background bitmap and draw the background image to it

        backgroundBitmap = Bitmap.createBitmap(com.lfk.justweengine.b.a_2.a,  com.lfk.justweengine.b.a_2.b + 200, Bitmap.Config.ARGB_8888);

        Bitmap bm = Bitmap.createScaledBitmap(bgTexture.a(), com.lfk.justweengine.b.a_2.a,  com.lfk.justweengine.b.a_2.b + 200, true);
        Canvas backgroundCanvas = new Canvas(backgroundBitmap);
        Log.e("jzj",  com.lfk.justweengine.b.a_2.b +"===" +  "UIdefaultData.screenHeight");
        backgroundCanvas.drawBitmap(bm, 0, 0, null);

        flareTexture = new b_2(this);
        flareTexture.b("pic/flare.png");

        enemyTexture = new b_2(this);
        enemyTexture.b("pic/enemy.png");



        // Using sprites

        // Set up flyer sprite
        b_2 flyerTexture = new b_2(this);
        flyerTexture.b("pic/e_1_x.png");
        flyerSprite = new com.lfk.justweengine.c.a_2(this,142, 136, 4);
        flyerSprite.E(flyerTexture);
        flyerSprite.C(100.0F, 100.0F);
        flyerSprite.z(142, 136);
        flyerSprite.m("frameA", new e_2(0, 15, 1));
        flyerSprite.m("roteA", new f_2(100.0F, 100.0F, new Float2(200, 1000)));
        j(flyerSprite);

        // Set up sheep sprite
        sheepSprite = new com.lfk.justweengine.c.a_2(this,142, 136, 4);
        // Reuses the flyer's texture object. The four Sheepsprite_N entries take index ranges 0–3,
        // 4–7, 8–11 and 12–15.
        sheepSprite.E(flyerTexture);
        sheepSprite.C(200.0F, 400.0F);
        sheepSprite.z(142, 136);

        sheepSprite.m("Sheepsprite_1", new e_2(0, 3, 1));
        sheepSprite.m("Sheepsprite_2", new e_2(4, 7, 1));
        sheepSprite.m("Sheepsprite_3", new e_2(8, 11, 1));
        sheepSprite.m("Sheepsprite_4", new e_2(12, 15, 1));

        // 添加圆形移动动画到Sprite
        sheepSprite.m("CircleMove", new com.lfk.justweengine.a.c_2(200, 400, 200, 0.5, 1.0F));
        j(sheepSprite);


        initSnakeScene();
        initTigerScene();


    }

    @Override
    public void n() {

        // Get access to the active canvas
        canvas = q();
        // The background is drawn first, so the caption drawn by textStyle below lands on top of
        // it.
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

        textStyle.c(canvas);
        textStyle.b("Engine demo",10.0F, 20.0F);
    }

    Paint paint = new Paint();
    Canvas canvas = null;

    c_2 intervalTimer;
    com.lfk.justweengine.Engine.a_2 textStyle = new com.lfk.justweengine.Engine.a_2();

    @Override
    public void B() {
        // Snake and tiger advance only when c(300L) returns true. The sprite-list refresh below
        // runs on every call.
        if (intervalTimer.c(300L)) {
            LogUtil.LogError("JZJ", System.currentTimeMillis() + "");
            updateSnake();
            updateTiger();
        }

            removeOffscreenSprites();
        }

    /**
     * Keeps the tap list to the sprites on the screen. The loop walks r() but changes spriteList,
     * a different list, so that does not disturb the iteration.
     */
    private void removeOffscreenSprites() {
        for (com.lfk.justweengine.c.b_2 baseSub : r()) {
            if (baseSub instanceof com.lfk.justweengine.c.a_2) {
                com.lfk.justweengine.c.a_2 baseSprite = (com.lfk.justweengine.c.a_2) baseSub;
                // Example: if b is 1920, a sprite with u().y of 1930 is removed, and it is added
                // again once y is 1920 or less. The contains check keeps each sprite in the list
                // at most once.
                if (baseSprite.u().y >  com.lfk.justweengine.b.a_2.b) {
                    spriteList.remove(baseSprite);
                } else if (!spriteList.contains(baseSprite)) {
                    spriteList.add(baseSprite);
                }
            }
        }
    }


    @Override
    public void A(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // The int cast drops fractions, so a press at 120.7 stores 120.0. Move deltas are
                // measured from that value.
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();

                // check whether a sprite was touched
                handleSpriteClicks(spriteList, event);
                break;

            case MotionEvent.ACTION_MOVE:


                deltaX = event.getX() - lastTouchX;

                deltaY = event.getY() - lastTouchY;

                // Only the larger component is applied. Example: deltaX 12 and deltaY -5 move l.x
                // by 12 and leave l.y alone.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // 水平移动, 检查x轴边界
                    if (shipSprite.l.x + deltaX > 0 && (shipSprite.l.x + deltaX + shipSprite.s() < com.lfk.justweengine.b.a_2.a)) {
                        shipSprite.l.x += deltaX;
                        updateTouchPosition(event);
                    }
                } else {
                    // 垂直移动, 检查y轴边界
                    if (shipSprite.l.y + deltaY > 0 && (shipSprite.l.y + deltaY + shipSprite.s() < com.lfk.justweengine.b.a_2.b)) {
                        shipSprite.l.y += deltaY;
                        updateTouchPosition(event);
                    }
                }
                break;
        }
    }


    /**
     * The loop goes on after a hit, but clickEnabled is already false, so only the first sprite
     * hit in a pass schedules a toast. Each hit creates its own Timer, which fires once after 500
     * ms on its own thread.
     */
    private void handleSpriteClicks(List<com.lfk.justweengine.c.a_2> mSprites, MotionEvent event) {
        for (final com.lfk.justweengine.c.a_2 sprite : mSprites) {
            final RectF bounds = sprite.d();

            boolean hit = isPointInRect(event.getX(), event.getY(), bounds);
            if (hit && clickEnabled) {
                clickEnabled = false;
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        subscribeAndNotify(sprite, new com.pridatra.npc.babydrawanim.callback.ResultCallback() {
                            @Override
                            public void accept(Object o) {
                                clickEnabled = true;
                                com.lfk.justweengine.c.a_2 base = (com.lfk.justweengine.c.a_2) o;
                                Log.e("jzj", "点击了我啊");
                                Log.e("jzj", base.t() + "===");
                                ToastShowUtil.toast(ZoomActivity.this, base.t());
                            }
                        });
                    }
                }, 500);
            }
        }
    }

    /**
     * The edges count as inside. For a rect with left 0 and right 100, x = 100 is a hit and x =
     * 100.1 is not.
     */
    private boolean isPointInRect(float x, float y, RectF rect) {
        if (x < rect.left || x > rect.right || y < rect.top || y > rect.bottom) {
            return false;
        }
        return true;
    }

    @Override
    public void l(com.lfk.justweengine.c.b_2 collisionPair) {
        // The cast assumes f() returns a com.lfk.justweengine.c.a_2.
        com.lfk.justweengine.c.a_2 other = (com.lfk.justweengine.c.a_2) collisionPair.f();

        // Acts only when the pair's e() is 1 and the other sprite's e() is 2. It then calls
        // y(false), u and i on that sprite and lowers enemyCount by one.
        if ((collisionPair.e() == 1) && (other.e() == 2)) {
            other.y(false);
            u(other);
            i(other);
            enemyCount--;
        }
    }



    private void updateTouchPosition(MotionEvent event) {
        lastTouchX = (int) event.getX();
        lastTouchY = (int) event.getY();
    }


    /**
     * Emits value once on the RxJava io scheduler and delivers it on the Android main thread. This
     * lets the callback in handleSpriteClicks show a toast even though it starts on a Timer
     * thread. A null callback is skipped, errors go to an empty consumer and completion does
     * nothing.
     */
    public static void subscribeAndNotify(final Object value, final com.pridatra.npc.babydrawanim.callback.ResultCallback callback) {
        io.reactivex.Observable observable = io.reactivex.Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Object> emitter) {
                emitter.onNext(value);
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        Consumer<Object> onNext = new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (callback != null) {
                    callback.accept(o);
                }
            }
        };


        Consumer errorHandler = io.reactivex.internal.functions.Functions.emptyConsumer();


        io.reactivex.functions.Action onComplete = new io.reactivex.functions.Action() {
            @Override
            public void run() {
            }
        };

        observable.subscribe( onNext,  errorHandler, onComplete);
    }


    private void initSnakeScene(){
        b_2 snakeHome_texture = new b_2(this);
        snakeHome_texture.b("game/zoom_snake_home_1.png");
        snakeHomeSprite = new com.lfk.justweengine.c.a_2(this,168, 122, com.lfk.justweengine.c.c_2.COMMON);
        snakeHomeSprite.E(snakeHome_texture);
        snakeHomeSprite.l(0, 0, 168, 122);
        snakeHomeSprite.z(168, 122);
        // Sets the home's x to a minus its v(), with y at 100. The snake below is placed one more
        // snake v() to the left and half the home's r() above the home's l.y.
        snakeHomeSprite.C(com.lfk.justweengine.b.a_2.a - snakeHomeSprite.v(), 100.0F);
        j(snakeHomeSprite);

        // Set up snake sprite
        b_2 flyerTexture = new b_2(this);
        flyerTexture.b("pic/e_1_x.png");
        snakeSprite = new com.lfk.justweengine.c.a_2(this,142, 136, 4);
        snakeSprite.E(flyerTexture);
        snakeSprite.z(90, 90);
        snakeSprite.C(com.lfk.justweengine.b.a_2.a - snakeHomeSprite.v()-snakeSprite.v(),  snakeHomeSprite.l.y -  snakeHomeSprite.r()/2);
        snakeSprite.m("snake_1", new e_2(0, 3, 1));
        // Only the two names used by updateSnake are registered: snake_1 for the step that adds 5
        // and snake_2 for the step that subtracts 5.
        snakeSprite.m("snake_2", new e_2(12, 15, 1));
        j(snakeSprite);
    }

    /**
     * The step comes first and the bounds are checked after, so y can pass either bound by up to 5
     * before the direction flips. Example: with home l.y 100 and snake r() 90 the limit is 280. y
     * rises to 285, flips, falls below 0, and flips again.
     */
    private void updateSnake(){
            if (snakeMovingUp) {
                snakeSprite.q("snake_1");
                snakeSprite.l.y += 5;
            } else {
                snakeSprite.q("snake_2");
                snakeSprite.l.y -= 5;
            }

            if ( snakeSprite.l.y > snakeHomeSprite.l.y + snakeSprite.r()*2) {
                snakeMovingUp = false;
            }
            if (snakeSprite.l.y < 0) {
                snakeMovingUp = true;
            }
    }

    private void initTigerScene() {
        // Set up tiger home sprite
        b_2 tigerHome_texture = new b_2(this);
        tigerHome_texture.b("game/zoom_tiger_home_1.png");
        tigerHomeSprite = new com.lfk.justweengine.c.a_2(this, 168, 122, com.lfk.justweengine.c.c_2.COMMON);
        tigerHomeSprite.E(tigerHome_texture);
        tigerHomeSprite.l(0, 0, 168, 122);
        tigerHomeSprite.z(168, 122);
        tigerHomeSprite.C(0.0F, 50.0F);
        j(tigerHomeSprite);

        b_2 flyerTexture = new b_2(this);
        flyerTexture.b("pic/e_1_x.png");

        tigerSprite = new com.lfk.justweengine.c.a_2(this,142, 136, 4);
        tigerSprite.E(flyerTexture);
        tigerSprite.z(90, 90);
        // The tiger starts 20 past the home's v() at y 50. Because x is exactly home v()+20, the
        // first branch in updateTiger can match once y passes the lower limit.
        tigerSprite.C(tigerHomeSprite.v()+20,  50.0F);
        tigerSprite.m("tiger_1", new e_2(0, 3, 1));
        tigerSprite.m("tiger_2", new e_2(4, 7, 1));
        tigerSprite.m("tiger_3", new e_2(8, 11, 1));
        tigerSprite.m("tiger_4", new e_2(12, 15, 1));
        j(tigerSprite);


    }

    /**
     * With H = home r()+100 and X = home v()+20, the branches are tested in order and the first
     * match wins. State 0 adds 5 to y until y > H while x == X, then clamps y to H and switches to
     * 1. State 1 subtracts from x until x <= 0, then switches to 2. State 2 adds to x until x >= X
     * with y still H, then switches to 3. State 3 subtracts from y until y < 0, then clamps y to 0
     * and switches to 0. Example: if r() is 122, H is 222.
     */
    private void updateTiger() {
            switch(tigerState) {
                case 0: // 向下移动
                    tigerSprite.q("tiger_1");

                    tigerSprite.l.y += 5;
                    break;
                case 1: // 向左移动
                    tigerSprite.q("tiger_2");

                    tigerSprite.l.x -= 5;
                    break;
                case 2: // 向右移动
                    tigerSprite.q("tiger_3");

                    tigerSprite.l.x += 5;
                    break;
                case 3: // 向上移动
                    tigerSprite.q("tiger_4");

                    tigerSprite.l.y -= 5;
                    break;
            }

            if (tigerSprite.l.y > tigerHomeSprite.r()+100 && tigerSprite.l.x == tigerHomeSprite.v()+20) {
                tigerSprite.l.y = tigerHomeSprite.r()+100;
                tigerState = 1;
            } else if (tigerSprite.l.y >= tigerHomeSprite.r()+100 && tigerSprite.l.x <= 0) {
                tigerState = 2;
            } else if (tigerSprite.l.x >= tigerHomeSprite.v()+20 && tigerSprite.l.y == tigerHomeSprite.r()+100) {
                tigerState = 3;
            } else if (tigerSprite.l.y < 0) {
                tigerSprite.l.y = 0;
                tigerState = 0;

            }

    }
}
