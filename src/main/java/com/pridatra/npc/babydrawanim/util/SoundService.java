/*
 * Bound service that plays one audio file at a time with MediaPlayer and reports the start and end
 * of playback through a VisibilityCallback. Clients get the service instance from the LocalBinder
 * returned by onBind and then call playMusic. Each call releases the previous static player before
 * it creates a new one. onUnbind stops and releases whatever player is left.
 */
package com.pridatra.npc.babydrawanim.util;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.pridatra.npc.babydrawanim.callback.VisibilityCallback;
import com.alvazo.npclib.www.util.LogUtil;

import java.io.IOException;

public class SoundService extends Service implements Runnable,
		MediaPlayer.OnCompletionListener {
	private LocalBinder binder = new LocalBinder();
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	public class LocalBinder extends Binder {

		/**
		 * 获取Service对象
		 * @return Service对象
		 */
		public SoundService getService() {
			return SoundService.this;
		}
	}
	/**
	 * Static, so one player is shared across instances; null means no player is currently held.
	 */
	public static MediaPlayer mediaPlayer = null;
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("service onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.LogError("","======onStartCommand========");
		String key = intent == null ? null : intent.getStringExtra("intentkey_value");
		return super.onStartCommand(intent, flags, startId);
	}

	public void playMusic(String musicPath, final VisibilityCallback listener){
		LogUtil.LogError("",musicPath+"======musicPath========");

		try {

			// Releases the earlier player first so that a second call replaces the running track
			// rather than overlapping it.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(musicPath);
			mediaPlayer.setLooping(false);
			// Preparation runs asynchronously, so playback begins in onPrepared and not here.
			mediaPlayer.prepareAsync();

			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mediaPlayer.start();
					// onHide fires as playback starts, and onShow fires when it completes.
					listener.onHide();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					LogUtil.LogError("","");
					if (listener != null)
						listener.onShow();
				}
			});

		} catch (IOException e) {
			// If setDataSource fails, the new player is left unprepared and no callback fires.
			e.printStackTrace();
		}
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public void run() {
	}

	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("调用者退出了");
		// Stops and releases the shared player when the client unbinds, so playback does not
		// outlive the binding.
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		return super.onUnbind(intent);
	}
}
