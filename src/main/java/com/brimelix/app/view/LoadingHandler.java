package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

/**
 * Steps LoadingBarView's bar every 16 ms with message 16. While loading, the bar creeps towards nine
 * tenths of the view's width and waits there; once finish() is called, it runs on to the full width
 * and the steps stop.
 */
class LoadingHandler extends Handler {
	final LoadingBarView bar;

	LoadingHandler(LoadingBarView bar) {
		this.bar = bar;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 16) {
			return;
		}
		int step = Math.max(1, bar.viewWidth / 100);
		if (bar.finished) {
			bar.progressWidth = Math.min(bar.viewWidth, bar.progressWidth + 10 * step);
		} else if (bar.progressWidth + step <= bar.viewWidth * 9 / 10) {
			bar.progressWidth += step;
		}
		bar.invalidate();
		// The width is 0 until the first draw, so the steps go on until the bar has been drawn full.
		if (!bar.finished || bar.viewWidth == 0 || bar.progressWidth < bar.viewWidth) {
			sendEmptyMessageDelayed(16, 16);
		}
	}
}
