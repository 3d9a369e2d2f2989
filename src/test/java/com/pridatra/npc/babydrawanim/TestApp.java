package com.pridatra.npc.babydrawanim;

import android.content.ComponentName;

import com.pridatra.npc.babydrawanim.util.SoundService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's stand-in for App (it takes a Test-prefixed Application class): the host part that
 * Robolectric leaves out, a bound SoundService handing back its binder as Android would.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        super.onCreate();
        SoundService service = Robolectric.setupService(SoundService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, SoundService.class), service.onBind(null));
    }
}
