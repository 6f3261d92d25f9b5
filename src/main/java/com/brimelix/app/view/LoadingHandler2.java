package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

/**
 * Drives CirclePayLoadingView every 16 ms. Message 16 turns the arc, which grows and shrinks while
 * loading; once finished is set it closes into a full circle and message 17 takes over. Message 17
 * uncovers the tick from left to right by shrinking clipOffset from the radius to 0, then tells the
 * loading listener. Nothing moves while paused.
 */
class LoadingHandler2 extends Handler {
	final CirclePayLoadingView view;

	LoadingHandler2(CirclePayLoadingView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.paused) {
			return;
		}
		switch (msg.what) {
			case 16:
				view.loading = true;
				view.rotation = (view.rotation + 8) % 360;
				if (!view.finished) {
					view.arcSweep = view.arcSweep >= 300 ? 20 : view.arcSweep + 4;
					sendEmptyMessageDelayed(16, 16);
				} else if (view.arcSweep < 360) {
					view.arcSweep = Math.min(360, view.arcSweep + 20);
					sendEmptyMessageDelayed(16, 16);
				} else {
					view.showLines = true;
					view.clipOffset = view.radius;
					sendEmptyMessageDelayed(17, 16);
				}
				view.invalidate();
				break;
			case 17:
				if (view.clipOffset > 0) {
					view.clipOffset = Math.max(0, view.clipOffset - Math.max(1, view.radius / 15));
					sendEmptyMessageDelayed(17, 16);
				} else {
					view.loading = false;
					if (view.loadingListener != null) {
						view.loadingListener.onLoadingFinish();
					}
				}
				view.invalidate();
				break;
			default:
				break;
		}
	}
}
