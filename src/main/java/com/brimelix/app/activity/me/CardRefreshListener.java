/*
 * Each click re-sends the activity's card query task with a null argument.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class CardRefreshListener implements View.OnClickListener {
	CardRefreshListener(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cardQueryTask.sendRequest(null);
	}

	final BindBankCardActivity activity;
}
