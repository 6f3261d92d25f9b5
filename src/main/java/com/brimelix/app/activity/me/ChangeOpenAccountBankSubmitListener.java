/*
 * Submits a changed opening branch. It reads the trimmed branch name and the activity's province
 * and city into a map, shows the loading dialog and sends UpdateOpenBankInfoRequest, whose reply
 * comes back through ChangeOpenAccountBankSubmitCallback.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.request.UpdateOpenBankInfoRequest;

import java.util.HashMap;

class ChangeOpenAccountBankSubmitListener implements View.OnClickListener{

	final ChangeOpenAccountBankActivity activity;

	ChangeOpenAccountBankSubmitListener(ChangeOpenAccountBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HashMap params = new HashMap();
		params.put("SubbranchName",activity.bankNameEdit.getText().toString().trim());
		// Concatenating with an empty string turns province and city into text whatever their
		// type.
		params.put("Province",""+activity.province); 
		params.put("City",""+activity.city);
		activity.loadingDialog.showDelayed();
		new UpdateOpenBankInfoRequest(activity.callback,new ChangeOpenAccountBankSubmitCallback(this)).sendRequest(params);
	}

}
