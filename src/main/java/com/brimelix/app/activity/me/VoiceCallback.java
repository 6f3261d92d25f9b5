package com.brimelix.app.activity.me;

import com.brimelix.app.util.AudioLevelListener;

/**
 * Blowing into the microphone (a level of 70 or more) puts the candle out, on the main thread.
 */
class VoiceCallback implements AudioLevelListener {
	static final double BLOW_LEVEL = 70;
	final BirthdayGiftActivity activity;

	VoiceCallback(BirthdayGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLevel(double db) {
		if (db < BLOW_LEVEL)
			return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.extinguishCandle();
			}
		});
	}
}
