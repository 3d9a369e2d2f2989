/*
 * Checks the launch path and the main menu. The splash screen shows the version, copies a
 * recognition data file into the external cache, stores the server's ad switch and then hands over
 * to the menu. The menu opens its two game screens, flips a stored background-music flag and
 * closes on back.
 */
package com.pridatra.npc.babydrawanim;

import android.content.Intent;
import android.widget.TextView;

import com.alvazo.npclib.www.util.SharedpreferenceUtils;
import com.pridatra.npc.babydrawanim.ui.GridViewActivity;
import com.pridatra.npc.babydrawanim.ui.GuessMusicActivity;
import com.pridatra.npc.babydrawanim.ui.MuenActivity;
import com.pridatra.npc.babydrawanim.ui.WelComeActivity;
import com.solmelix.uitl.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherShowsVersionStoresAdSwitchAndOpensMenu() {
        ActivityController<WelComeActivity> controller = Robolectric.buildActivity(WelComeActivity.class).setup();
        WelComeActivity activity = controller.get();
        assertEquals("1.0 for android", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
        // A non-empty file shows the data file was copied out before the splash moved on.
        assertTrue(new File(activity.getExternalCacheDir(), "tesseract/tessdata/eng.traineddata").length() > 0);

        // The splash waits for the ad-switch answer before it starts the menu, so the test allows
        // up to ten seconds.
        assertTrue(AppRunner.waitFor(10, () -> shadowOf(activity).peekNextStartedActivity() != null));
        // the ad switch server answers true for this package and channel: the splash ad stays off
        assertTrue(activity.getSharedPreferences("Userinfos", 0).contains("gdtviewtag"));
        // The answer is stored under gdtviewtag in the Userinfos preferences and reads false, so
        // no splash ad is shown.
        assertFalse(PrefsHelper.getInstance(activity).getBoolean("gdtviewtag"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MuenActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once the menu is opened, so back from the menu does not
        // return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuButtonsOpenTheirScreensAndMusicSwitchFlips() {
        MuenActivity menu = Robolectric.buildActivity(MuenActivity.class).setup().get();
        AppRunner.click(menu.findViewById(R.id.start));
        assertEquals(GridViewActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        AppRunner.click(menu.findViewById(R.id.qipao));
        assertEquals(GuessMusicActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        SharedpreferenceUtils settings = SharedpreferenceUtils.getInitstance(menu);
        // The music flag starts off. One click turns it on and switches the button label to the
        // music_on text.
        assertFalse(settings.getBoolean("view_bg_music"));
        AppRunner.click(menu.findViewById(R.id.music_btn));
        assertTrue(settings.getBoolean("view_bg_music"));
        assertEquals(menu.getString(R.string.music_on), ((TextView) menu.findViewById(R.id.music_btn)).getText().toString());
        AppRunner.click(menu.findViewById(R.id.back));
        assertTrue(menu.isFinishing());
    }
}
