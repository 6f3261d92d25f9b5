package com.brimelix.app.activity.me;

import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.view.OnBoundsChangedListener;

/**
 * Scrolling the page by touch puts the keyboard away, as the feedback edit page does.
 */
class FeedbackScrollListener implements OnBoundsChangedListener {
	final ShakeEditFeedbackActivity owner;

	FeedbackScrollListener(ShakeEditFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onBoundsChanged(int l, int t, int oldl, int oldt, int rX, int rY, int oldrX,
								int oldrY, boolean touch) {
		if (touch && owner.feedbackEdit.hasFocus()) {
			owner.feedbackEdit.clearFocus();
			KeyboardUtil.hideKeyboard(owner);
		}
	}
}
