/*
 * Starts FundsInputActivity with the pay way of the clicked row, then hides the chooser. It passes
 * the same extras as InvestClickListener's direct path.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.R;

class PayWayClickListener implements OnClickListener {

	final InvestDetailsActivity activity;

	PayWayClickListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, FundsInputActivity.class);
		// Ids other than the two pay rows keep the default AvailablePay.
		PayWay payWay = PayWay.AvailablePay;
		switch (view.getId()) {
		case R.id.relayout_available_pay:
			payWay = PayWay.AvailablePay;
			break;
		case R.id.relayout_pocketMoney_pay:
			payWay = PayWay.PocketMoneyPay;
			break;
		}
		intent.putExtra("project", activity.project);
		intent.putExtra("isFromCalculator", activity.hasLoadedRank);
		intent.putExtra("pay_Way", payWay);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.translate_in_from_right, R.anim.fade_out);
		// Because it is hidden after the start, the chooser is already closed when the user
		// returns.
		activity.payWayLayout.setVisibility(View.GONE);
	}
}
