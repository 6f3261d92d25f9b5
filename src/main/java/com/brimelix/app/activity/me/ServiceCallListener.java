/*
 * For a logged-in user, hides the check-time error view and opens a prompt showing the text of
 * R.string.kefu, whose buttons run DialServiceListener with this listener and that prompt;
 * logged-out clicks do nothing.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.dialog.PromptDialog;

class ServiceCallListener implements View.OnClickListener {
	final BindBankCardActivity activity;

	ServiceCallListener(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (BrimelixApplication.isLoggedIn()) {
			activity.checkTimeErrorView.setVisibility(View.GONE);

			final PromptDialog prompt = new PromptDialog(activity.currentActivity, "", true, true, false);
			prompt.showLinkMessage("是否确定呼叫");
			prompt.showMessage(activity.getString(R.string.kefu), true);
			prompt.setButtonsListener(new DialServiceListener(this, prompt));
			prompt.reset();
		}
	}
}
