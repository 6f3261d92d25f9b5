package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

/**
 * Message 16 ticks the countdown once a second: it lowers the count and redraws, and at zero tells
 * the listener instead of sending the next tick.
 */
class CountdownHandler extends Handler {
	final CountdownGuideView view;

	CountdownHandler(CountdownGuideView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != 16)
			return;
		view.count--;
		view.invalidate();
		if (view.count > 0)
			sendEmptyMessageDelayed(16, 1000);
		else if (view.countdownListener != null)
			view.countdownListener.onCountdownFinish();
	}
}
