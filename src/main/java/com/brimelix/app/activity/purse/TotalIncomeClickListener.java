/*
 * Tapping the total income row reuses the page's normalDialog to show a fixed explanation of which
 * income the total counts.
 */
package com.brimelix.app.activity.purse;

import android.view.View;

/**
 * The total income row: tells what it counts.
 */
class TotalIncomeClickListener implements View.OnClickListener {
	final PurseRegularActivity activity;

	TotalIncomeClickListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.normalDialog.setMessage("累计收益为定期已到账和计息中的全部收益");
		activity.normalDialog.show();
	}
}
