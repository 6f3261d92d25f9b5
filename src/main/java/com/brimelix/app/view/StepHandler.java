package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

/**
 * Slides FlowProgressView's fill towards targetX every 16 ms: message 16 moves it forward, 18 back,
 * a quarter of a step's width at a time, stopping on the target.
 */
class StepHandler extends Handler {
	final FlowProgressView view;

	StepHandler(FlowProgressView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		float move = view.stepWidth / 4;
		switch (msg.what) {
			case 16:
				removeMessages(18);
				view.progressX = Math.min(view.targetX, view.progressX + move);
				if (view.progressX < view.targetX) {
					sendEmptyMessageDelayed(16, 16);
				}
				view.invalidate();
				break;
			case 18:
				removeMessages(16);
				view.progressX = Math.max(view.targetX, view.progressX - move);
				if (view.progressX > view.targetX) {
					sendEmptyMessageDelayed(18, 16);
				}
				view.invalidate();
				break;
			default:
				break;
		}
	}
}
