/*
 * Hides the pay-way chooser that InvestClickListener makes visible, dismissing the choice without
 * starting a payment.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class HideBottomViewClickListener implements OnClickListener {

	final InvestDetailsActivity activity;

	HideBottomViewClickListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.payWayLayout.setVisibility(View.GONE);
	}

}
