package com.brimelix.app.activity.main;

import android.view.View;

/**
 * A tap on the result's background closes it.
 */
class ResultBaseClickListener implements View.OnClickListener {
	final RedPackageGameResultActivity owner;

	ResultBaseClickListener(RedPackageGameResultActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.finish();
	}
}
