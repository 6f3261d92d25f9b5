package com.brimelix.app.activity.me;

import android.view.View;

/**
 * Six seconds on, the candle page offers to skip to the gift.
 */
class SkipTimerTask implements Runnable {
	final BirthdayGiftActivity activity;
	final View skip;

	SkipTimerTask(BirthdayGiftActivity activity, View skip) {
		this.activity = activity;
		this.skip = skip;
	}

	@Override
	public void run() {
		if (!activity.isFinishing())
			skip.setVisibility(View.VISIBLE);
	}
}
