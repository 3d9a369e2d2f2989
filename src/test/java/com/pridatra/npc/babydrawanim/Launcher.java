/*
 * Opens one screen from system properties and follows each screen it starts for a fixed time, so
 * the final screen can be inspected. Extras are parsed from the property text, and each activity
 * runs through its full setup. The output is the last screen's visible texts and a drawn picture
 * of its window.
 */
package com.pridatra.npc.babydrawanim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridatra.npc.babydrawanim.bean.AnimListBean;
import com.solmelix.uitl.FileNameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts a screen as Android would and follows what it opens, then prints the
 * screen shown (activity and visible texts) and saves a picture of it in target/screens.
 * -Dlaunch.activity=ui.KnowAnimActivity (default ui.WelComeActivity, the launcher),
 * -Dlaunch.extras="intentkey_value=anim:0;value=3" (ints, anim:N for the Nth animal of the list,
 * else strings), -Dlaunch.seconds=8. Not a test: run it by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // A name that begins with com. is used as a full class name; any other, such as
        // ui.KnowAnimActivity, is taken relative to the app package.
        String name = System.getProperty("launch.activity", "ui.WelComeActivity");
        Intent intent = new Intent();
        intent.setClassName("com.pridatra.npc.babydrawanim", name.startsWith("com.") ? name : "com.pridatra.npc.babydrawanim." + name);
        // Each pair is split on its first =, so a value may itself contain =. Pairs without = are
        // skipped, and so is the empty default. For example, value=3 puts the int 3, anim:0 puts
        // entry 0 of the asset list, and anything else is put as a string.
        for (String pair : System.getProperty("launch.extras", "").split(";")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (value.matches("-?\\d+")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.startsWith("anim:")) {
                String json = FileNameUtil.readAssetFile("json/anim_list_txt.json", org.robolectric.RuntimeEnvironment.getApplication());
                intent.putExtra(key, new Gson().fromJson(json, AnimListBean.class).describe_list.get(Integer.parseInt(value.substring(5))));
            } else {
                intent.putExtra(key, value);
            }
        }
        // The one-slot array lets the lambda replace the current screen whenever a new one opens.
        Activity[] shown = {start(intent)};
        // The condition never holds, so the wait lasts the full launch.seconds. Each check takes
        // the next intent the current screen started and opens it.
        AppRunner.waitFor(Double.parseDouble(System.getProperty("launch.seconds", "8")), () -> {
            Intent next = shadowOf(shown[0]).getNextStartedActivity();
            // Intents without a component are not followed. A screen that fails to open is
            // reported, and the previous screen stays current.
            if (next != null && next.getComponent() != null) {
                try {
                    shown[0] = start(next);
                } catch (Exception e) {
                    System.out.println("could not open " + next + ": " + e);
                }
            }
            return false;
        });
        Activity activity = shown[0];
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("SCREEN " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("TEXTS " + texts);
        // Bitmap.createBitmap refuses a zero width or height, so a window that was never laid out
        // still gives a 1 by 1 picture.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("PICTURE " + out.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the class is not an Activity. For the first intent this ends the
        // run; inside the follow loop the error is caught and printed.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("OPENS " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks the tree depth first and appends each non-empty text after a | separator. A view that
     * is not visible is skipped together with its whole subtree.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
