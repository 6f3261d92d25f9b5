package com.brimelix.app.activity.me;

import android.view.View;

/** The single "信用卡还款" button: the same repayment as the double layout's left button. */
class SingleCreditRepayListener implements View.OnClickListener {
	final BankCardActivity activity;

	SingleCreditRepayListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new CreditRepayListener(activity).onClick(v);
	}
}
