/*
 * Click listener for the red-packet game result screen that treats a tap like the system back key.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class TitleBackListener implements View.OnClickListener {
	final RedPackageGameResultActivity owner;

	TitleBackListener(RedPackageGameResultActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.onBackPressed();
	}
}
