/*
 * Takes a renamed branch from a broadcast and stores it on the card details screen, in its field
 * and on the address label.
 */
package com.brimelix.app.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BranchNameRefreshReceiver extends BroadcastReceiver {

	final BindBankCardInfoActivity activity;

	BranchNameRefreshReceiver(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// "action_refreshbranchName" from ChangeBranchBankAddressActivity.
		activity.branchName = intent.getStringExtra("branchName");
		// A broadcast without the "branchName" extra stores null and clears the label.
		activity.branchBankAddressText.setText(activity.branchName == null ? "" : activity.branchName);
	}
}
