/*
 * Sends a click on the card screen's help control to the in-app web page, titled as card
 * questions; the address is read from the switch configuration at click time, not stored here.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

class BindBankCardHelpClickListener implements View.OnClickListener {

	final BindBankCardInfoActivity activity;

	BindBankCardHelpClickListener(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The bank card questions page of the app's settings.
		activity.gotoActivityMiscWeb(BrimelixApplication.getSwitchConfig().urlConfig.bankCardFaqUrl, "银行卡常见问题");
	}
}
