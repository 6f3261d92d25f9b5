/*
 * Runs when confirm is clicked on the credit card bind screen; each failed check shows one message
 * and stops, so only a complete form is sent.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import java.util.HashMap;

/**
 * Checks the card number (13 to 19 digits) and the repayment day, then sends the bind request.
 */
class BindConfirmClickListener implements View.OnClickListener {

	final BindCreditCardActivity activity;

	BindConfirmClickListener(BindCreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Spaces added by the grouping watcher are removed, so "6222 0212 3456 7890" checks as 16
		// digits.
		String cardNo = activity.cardNoEdit.getText().toString().replaceAll("\\s", "");
		if (!cardNo.matches("\\d{13,19}")) {
			activity.normalDialog.showMessage("请输入正确的信用卡卡号", true);
			activity.normalDialog.reset();
			return;
		}
		// The chosen repayment day is kept as the label's tag; no tag means none was picked.
		if (activity.repaymentDayText.getTag() == null) {
			activity.normalDialog.showMessage("请选择每月还款日", true);
			activity.normalDialog.reset();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("BankCode", activity.bankCode);
		params.put("BankName", activity.bankNameText.getText().toString());
		params.put("CardNo", cardNo);
		params.put("RepaymentDay", String.valueOf(activity.repaymentDayText.getTag()));
		// Confirm stays off while the request is out; BindCardCallback or cancelling the loading
		// dialog turns it back on.
		activity.confirmButton.setEnabled(false);
		activity.loadingDialog.show();
		activity.bindRequest.sendRequest(params);
	}
}
