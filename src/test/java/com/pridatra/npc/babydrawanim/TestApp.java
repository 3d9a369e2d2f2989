package com.pridatra.npc.babydrawanim;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pridatra.npc.babydrawanim.util.SoundService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's stand-in for App (it takes a Test-prefixed Application class): the host part that
 * Robolectric leaves out: each bound service hands back its binder as Android would, sounds
 * play, and an app of target SDK 28 has legacy storage as on Android.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        super.onCreate();
        // Android grants an app that targets SDK 28 the legacy external storage
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        // a played sound lasts a second, and a player used in the wrong state fails as on Android
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        bind(SoundService.class);
        bind(FileDownloadService.SharedMainProcessService.class);
        bind(FileDownloadService.SeparateProcessService.class);
    }

    private void bind(Class<? extends Service> type) {
        Service service = Robolectric.setupService(type);
        Intent intent = new Intent(this, type);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(this, type), service.onBind(intent));
    }
}
