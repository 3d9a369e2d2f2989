package com.pridatra.npc.babydrawanim;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class App extends Application {
    private TextToSpeech textToSpeech;

    @Override
    public void onCreate() {
        super.onCreate();
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.CHINA);
                }
            }
        });
    }

    /** Reads the text aloud, cutting off whatever was being read. */
    public void speak(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }

    /** Drawings made in the app; the history lists this folder. */
    public static String getImageDir(Context context) {
        return context.getExternalFilesDir("image").getAbsolutePath();
    }

    /** Sketches saved from the tracing screen. */
    public static String getSaveDir(Context context) {
        return context.getExternalFilesDir("save").getAbsolutePath();
    }

    /** Downloaded outlines (SVG files). */
    public static String getDownloadDir(Context context) {
        return context.getExternalFilesDir("svg").getAbsolutePath();
    }
}
