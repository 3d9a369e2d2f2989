/*
 * Robolectric tests of the animated drawing screen. With the cat's outline copied into the
 * download folder from the stub server content, the animation runs until save_tv becomes visible,
 * and then its countdown timer thread ends. home_starting writes one image and then offers an
 * AnimatedDialog. The dialog's close button starts the colouring screen with the saved file's
 * path. A second test starts the screen without an animal.
 */
package com.pridatra.npc.babydrawanim;

import android.content.Intent;
import android.view.View;

import com.pridatra.npc.babydrawanim.bean.AnimBean;
import com.pridatra.npc.babydrawanim.ui.DrawColorActivity;
import com.pridatra.npc.babydrawanim.ui.DrawMusicActivity;
import com.pridatra.npc.babydrawanim.ui.dialog.AnimatedDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawMusicTest {

    @Test
    public void downloadedOutlineAnimatesAndASaveOffersColouring() throws Exception {
        AnimBean cat = AnimalCardsTest.animal(0);
        // Snapshot of the timer threads taken before the screen starts, so the later check accepts
        // only threads that already existed.
        Set<Thread> timers = timerThreads();
        File outline = new File(App.getDownloadDir(RuntimeEnvironment.getApplication()), cat.draw_path);
        // Copying the outline into place skips the download. Files.copy throws if the target
        // already exists.
        Files.copy(Paths.get("stubs/server/content", cat.draw_path), outline.toPath());
        DrawMusicActivity screen = Robolectric.buildActivity(DrawMusicActivity.class,
                new Intent().putExtra("intentkey_value", cat)).setup().get();
        View replay = screen.findViewById(R.id.save_tv);
        // Hidden at first and shown once the drawing finishes.
        assertEquals(View.GONE, replay.getVisibility());
        assertTrue(AppRunner.waitFor(8, () -> replay.getVisibility() == View.VISIBLE));
        // the countdown timer has done its work and its thread is gone
        assertTrue(AppRunner.waitFor(2, () -> timers.containsAll(timerThreads())));

        File folder = new File(App.getImageDir(screen));
        screen.findViewById(R.id.home_starting).performClick();
        // listFiles is checked for null because it returns null while the folder does not exist.
        assertTrue(AppRunner.waitFor(10, () -> folder.listFiles() != null && folder.listFiles().length == 1));
        assertTrue(AppRunner.waitFor(10, () -> ShadowDialog.getLatestDialog() instanceof AnimatedDialog));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close_sign));
        Intent colour = shadowOf(screen).getNextStartedActivity();
        assertEquals(DrawColorActivity.class.getName(), colour.getComponent().getClassName());
        // The colouring screen receives the saved file's absolute path as a string extra.
        assertEquals(saved[0].getAbsolutePath(), colour.getStringExtra("intentkey_value"));
    }

    static Set<Thread> timerThreads() {
        // java.util.Timer names its threads Timer-N by default, which this filter matches.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void withoutAnAnimalTheScreenCloses() {
        // Without the intentkey_value extra, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(DrawMusicActivity.class).setup().get().isFinishing());
    }
}
