/*
 * Opens the branch address editor, passing the card's current branch name, province and city so it
 * starts from them; the new name returns through BranchNameRefreshReceiver.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

class BranchBankAddressClickListener implements View.OnClickListener {

	final BindBankCardInfoActivity activity;

	BranchBankAddressClickListener(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChangeBranchBankAddressActivity.class);
		intent.putExtra("subbranchName", activity.branchName);
		intent.putExtra("province", activity.province);
		intent.putExtra("city", activity.city);
		activity.startActivity(intent);
	}
}
