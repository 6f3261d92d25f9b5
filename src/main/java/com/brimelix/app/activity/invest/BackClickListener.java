/*
 * Makes a click act like the system Back key by delegating to the activity's onBackPressed.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {

	final InvestDetailsActivity activity;

	BackClickListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}

}
