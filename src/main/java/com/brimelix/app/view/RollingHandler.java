package com.brimelix.app.view;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

/**
 * Moves NumRollingView's digit column along its scroller every 16 ms, and tells the finish listener
 * once the scroller has come to rest.
 */
class RollingHandler extends WeakActivityHandler {
	final NumRollingView view;

	RollingHandler(NumRollingView view, Activity activity) {
		super(activity);
		this.view = view;
	}

	@Override
	public void onMessage(Message msg) {
		if (view.scroller.computeScrollOffset()) {
			view.scrollTo(view.scroller.getCurrX(), view.scroller.getCurrY());
			sendEmptyMessageDelayed(0, 16);
		} else if (view.finishListener != null) {
			view.finishListener.onRollingFinish();
		}
	}
}
