package com.brimelix.app.activity.me;

/**
 * The candle is out: the gift page slides in.
 */
class CandleAnimationEndTask implements Runnable {
	final BirthdayGiftActivity activity;

	CandleAnimationEndTask(BirthdayGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing())
			activity.slideOut();
	}
}
