/*
 * Explains the expected income row in the shared dialog. The fixed message says expected income is
 * all the income that deposits now invested will give at the end of their term.
 */
package com.brimelix.app.activity.purse;

import android.view.View;

/**
 * The expected income row: tells what it counts.
 */
class EstimateIncomeClickListener implements View.OnClickListener {
	final PurseRegularActivity activity;

	EstimateIncomeClickListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.normalDialog.setMessage("预计收益为投资中的定期到期时可得的全部收益");
		activity.normalDialog.show();
	}
}
