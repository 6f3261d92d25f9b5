/*
 * Holds a withdrawal amount and fee; a click hides the normal dialog, then asks the activity to
 * show the withdrawal confirmation for those values.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class WithdrawConfirmClickListener implements View.OnClickListener{
	final TixianActivity activity;
	final double amount;
	final double fee;
	WithdrawConfirmClickListener(TixianActivity activity, double amount, double fee){
		super();
		this.activity = activity;
		this.amount = amount;
		this.fee=fee;
	}
	
	@Override
	public void onClick(View v) {
		activity.normalDialog.hide();
		
		activity.showWithdrawConfirm(amount,fee);	
	}

}
