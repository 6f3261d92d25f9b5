/*
 * Forwards a click to the delegate only when no click came in the last second. Each click restarts
 * a one-second empty message, and that message waiting in the queue marks the quiet period.
 */
package com.brimelix.app.view;

import android.os.Handler;
import android.view.View;

class DebounceClickListener implements View.OnClickListener {
	Handler handler;
	final OneClickButton button;
	final View.OnClickListener delegate;

	DebounceClickListener(OneClickButton oneclickbutton, View.OnClickListener listener) {
		button = oneclickbutton;
		delegate = listener;
		// Binds to the constructing thread's Looper, which must exist.
		handler = new Handler();
	}

	public void onClick(View v) {
		try {
			if (handler.hasMessages(0)) {
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				handler.sendEmptyMessageDelayed(0, 1000);
				if (delegate != null) {
					delegate.onClick(v);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
