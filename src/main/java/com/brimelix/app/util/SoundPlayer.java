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

	/** The names of the pool's sounds, ids 1, 2 and 3; the app's one short sound stands for each. */
	static final String[] SOUNDS = {"camera_click", "red_packet", "coin"};
	public static final float volume = 1f;

	/** A pool holding the sounds of SOUNDS, for the games and the shake screenshot. */
	public static SoundPool createSoundPool() {
		SoundPool pool = new SoundPool(SOUNDS.length, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < SOUNDS.length; i++)
			pool.load(BrimelixApplication.getInstance(), com.brimelix.app.R.raw.pulse, 1);
		return pool;
	}

	/** The pool's id of a sound of SOUNDS by name, 0 (none) for another name. */
	public static int getSoundId(String name) {
		return java.util.Arrays.asList(SOUNDS).indexOf(name) + 1;
	}
}
