package com.brimelix.app.view;

import android.view.View;

/**
 * CircleOneClickButton's registered click listener: passes a click on to the caller's listener
 * unless it comes within 1000 ms of the last one passed on.
 */
class ClickForwarder implements View.OnClickListener {
	final CircleOneClickButton button;

	ClickForwarder(CircleOneClickButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - button.lastClickTime > 1000) {
			button.lastClickTime = now;
			if (button.clickListener != null)
				button.clickListener.onClick(v);
		}
	}
}
