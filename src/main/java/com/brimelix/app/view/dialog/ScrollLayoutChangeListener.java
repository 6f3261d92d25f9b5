package com.brimelix.app.view.dialog;

import android.view.View;

/**
 * The prompt's scroll view takes no touches (OverlayTouchBlocker), so when its size changes, for
 * example when the keyboard below it shows, it is scrolled to the end of its content here to keep
 * the lower part (password field, buttons) in view.
 */
class ScrollLayoutChangeListener implements View.OnLayoutChangeListener {
	final PromptDialog holder;

	ScrollLayoutChangeListener(PromptDialog promptDialog) {
		this.holder = promptDialog;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (bottom - top != oldBottom - oldTop && holder.scrollView.getChildCount() > 0) {
			int end = holder.scrollView.getChildAt(0).getHeight() - (bottom - top);
			holder.scrollView.scrollTo(0, Math.max(0, end));
		}
	}
}
