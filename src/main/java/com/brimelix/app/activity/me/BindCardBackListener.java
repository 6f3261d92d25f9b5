/*
 * Back handler for the bank-card screen: while isBackBindBank is set, it resets the title, hides
 * the error layout and clears the success flag instead of finishing.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.view.TopBarVisibility;

class BindCardBackListener implements View.OnClickListener {
	final BindBankCardActivity activity;

	BindCardBackListener(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isBackBindBank) {
			activity.titleBar.setTextsAndVisibility("", "我的银行卡", "", TopBarVisibility.ShowAll);
			activity.errorLayout.setVisibility(View.GONE);
			activity.isBindOrChangeSuccess = false;
		} else {
			activity.finish();
		}
	}
}
