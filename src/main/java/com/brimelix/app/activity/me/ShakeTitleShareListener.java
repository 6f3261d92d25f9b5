/*
 * Logs the share tracking event, then shows the share menu popup at the bottom of the window's
 * decor view with no offset.
 */
package com.brimelix.app.activity.me;

import android.view.Gravity;
import android.view.View;

/**
 * The top bar's share opens the share menu.
 */
class ShakeTitleShareListener implements View.OnClickListener {
	final ShakeFeedbackActivity owner;

	ShakeTitleShareListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.trackEvent("shakeToShot_share");
		owner.shareMenu.showAtLocation(owner.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
