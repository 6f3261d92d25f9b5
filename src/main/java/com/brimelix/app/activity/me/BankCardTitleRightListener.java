package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

/** The top bar's question mark: the bank card questions page. */
class BankCardTitleRightListener implements View.OnClickListener {
	final BankCardActivity activity;

	BankCardTitleRightListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.gotoActivityMiscWeb(BrimelixApplication.getSwitchConfig().urlConfig.bankCardFaqUrl, "银行卡常见问题");
	}
}
