package com.brimelix.app.activity.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Lets the user pick the card's monthly repayment day (1 to 31); it is kept as the tag of
 * repaymentDayText.
 */
class RepaymentDayClickListener implements View.OnClickListener {

	final BindCreditCardActivity activity;

	RepaymentDayClickListener(BindCreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String[] days = new String[31];
		for (int i = 0; i < days.length; i++) {
			days[i] = (i + 1) + "日";
		}
		new AlertDialog.Builder(activity).setTitle("每月还款日").setItems(days, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.repaymentDayText.setText(days[which]);
				activity.repaymentDayText.setTag(which + 1);
			}
		}).show();
	}
}
