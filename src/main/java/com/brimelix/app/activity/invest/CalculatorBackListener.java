/*
 * Click handler that only calls finish on the income calculator activity it holds, so each tap
 * closes the screen without checks.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The calculator's back button: closes the screen.
 */
class CalculatorBackListener implements OnClickListener {

	final IncomeCalculatorActivity activity;

	CalculatorBackListener(IncomeCalculatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
