/*
 * Saves the edited sub-branch name of the bank account. A tap reads the trimmed name, keeps it on
 * the activity, and sends an UpdateOpenBankInfoRequest with the activity's province and city.
 * ChangeBranchResultCallback receives the answer.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.request.UpdateOpenBankInfoRequest;

import java.util.HashMap;

class TitleBarSaveListener implements View.OnClickListener {

	final ChangeBranchBankAddressActivity activity;

	TitleBarSaveListener(ChangeBranchBankAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.branchEdit.getText().toString().trim();
		// An empty or all-blank name sends nothing, and no message is shown.
		if (name.length() == 0) {
			return;
		}
		// The new name is kept so the refresh broadcast sent on success carries it.
		activity.subbranchName = name;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("SubbranchName", name);
		// The "" + concatenation turns province and city into strings whatever their field types.
		params.put("Province", "" + activity.province);
		params.put("City", "" + activity.city);
		activity.progressHelper.show();
		new UpdateOpenBankInfoRequest(activity.getRequestHandler(), new ChangeBranchResultCallback(activity))
				.sendRequest(params);
	}
}
