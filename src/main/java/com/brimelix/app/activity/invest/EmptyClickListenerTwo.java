/*
 * A second no-op click handler; once registered, the view becomes clickable and its taps stop
 * there with no effect.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListenerTwo implements OnClickListener {

	final InvestDetailsActivity activity;

	EmptyClickListenerTwo(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}

}
