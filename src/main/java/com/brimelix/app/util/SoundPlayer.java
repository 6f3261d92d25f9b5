package com.brimelix.app.util;

import android.media.AudioManager;
import android.media.SoundPool;

import com.brimelix.app.application.BrimelixApplication;

/**
 * 播放一段短提示音（raw资源），用完后 release
 */
public class SoundPlayer {
	private SoundPool soundPool;
	private final int soundId;

	public SoundPlayer(int rawResId) {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(BrimelixApplication.getInstance(), rawResId, 1);
	}

	public void play() {
		if (soundPool != null) {
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
		}
	}

	public void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	/** A pool holding the app's short sound three times over (sound ids 1, 2 and 3), for games. */
	public static SoundPool createSoundPool() {
		SoundPool pool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < 3; i++)
			pool.load(BrimelixApplication.getInstance(), com.brimelix.app.R.raw.pulse, 1);
		return pool;
	}
}
