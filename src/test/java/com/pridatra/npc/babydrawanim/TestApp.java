package com.pridatra.npc.babydrawanim;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pridatra.npc.babydrawanim.util.SoundService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's stand-in for App (it takes a Test-prefixed Application class): the host part that
 * Robolectric leaves out, each bound service handing back its binder as Android would.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        super.onCreate();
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
