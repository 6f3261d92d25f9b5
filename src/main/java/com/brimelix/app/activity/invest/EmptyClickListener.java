/*
 * Does nothing on click; setting a click listener makes a view clickable, so its taps are consumed
 * without any action.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListener implements OnClickListener {

	final InvestDetailsActivity activity;

	EmptyClickListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}

}
