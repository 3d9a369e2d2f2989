/*
 * Plays short UI sounds and a background track from one shared static SoundPool. Each getInstance
 * call refreshes the static application context and queues the four raw sounds for loading again.
 * The play methods use the fixed sound ids 1 to 4, which assume the pool assigned those ids in
 * load order: bg_music, click, unlock, wrong.
 */
package com.pridatra.npc.babydrawanim.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pridatra.npc.babydrawanim.R;
import com.alvazo.npclib.www.util.SharedpreferenceUtils;

public class SoundEffectPlayer {

	public static SoundEffectPlayer instance;

	public static SoundEffectPlayer getInstance(Context ctx) {
		if (instance == null) {
			instance = new SoundEffectPlayer();
		}

		 context = ctx.getApplicationContext();
		soundPool.load(ctx, R.raw.bg_music, 1);
		soundPool.load(context, R.raw.ui_click, 1);
		soundPool.load(context, R.raw.ui_unlock, 1);
		soundPool.load(context, R.raw.ui_wrong, 1);
		return instance;
	}

	 static Context context;

	public static SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);

	public void playBgMusic(){
		 // Background music plays only when the view_bg_music flag is set, while the other sounds
		 // always play.
		 boolean isToWork = SharedpreferenceUtils.getInitstance(context).getBoolean("view_bg_music");
		if (isToWork){
			soundPool.play(1, 1, 1, 0, 0, 1);
		}

	}

	public void playClick(){
		soundPool.play(2, 1, 1, 0, 0, 1);
	}

	/**
	 * Plays the unlock sound, the third one loaded.
	 */
	public void playReward(){
		soundPool.play(3, 1, 1, 0, 0, 1);
	}

	public void playWrong(){
		soundPool.play(4, 1, 1, 0, 0, 1);
	}

}
