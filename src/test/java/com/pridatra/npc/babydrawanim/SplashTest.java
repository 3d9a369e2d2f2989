package com.pridatra.npc.babydrawanim;

import android.content.Intent;
import android.widget.TextView;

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
        assertTrue(new File(activity.getExternalCacheDir(), "tesseract/tessdata/eng.traineddata").length() > 0);

        assertTrue(AppRunner.waitFor(10, () -> shadowOf(activity).peekNextStartedActivity() != null));
        // the ad switch server answers true for this package and channel: the splash ad stays off
        assertTrue(activity.getSharedPreferences("Userinfos", 0).contains("gdtviewtag"));
        assertFalse(PrefsHelper.getInstance(activity).getBoolean("gdtviewtag"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MuenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
