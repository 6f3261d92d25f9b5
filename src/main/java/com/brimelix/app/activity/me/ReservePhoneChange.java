package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckBankReservePhoneRequest;
import com.brimelix.app.event.LocalBroadcastHelper;

import java.util.HashMap;

/**
 * The change of the reserve phone: the number the code went to and the code typed. On success the
 * screen shows its done layout and the card screens are told the new number.
 */
class ReservePhoneChange extends ResponseHandler<CheckBankReservePhoneRequest> {

	final ChangeBankReservePhoneActivity activity;

	ReservePhoneChange(ChangeBankReservePhoneActivity activity) {
		this.activity = activity;
	}

	void send(String code) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Id", "" + activity.pendingPhone);
		params.put("Code", code);
		activity.progressHelper.show();
		new CheckBankReservePhoneRequest(activity.getRequestHandler(), this).sendRequest(params);
	}

	@Override
	public void onResponse(CheckBankReservePhoneRequest request) {
		activity.progressHelper.hide();
		if (request.success) {
			activity.codeDialog.dismiss();
			Intent refresh = new Intent("action_refresh_bankreservephone");
			refresh.putExtra("reservePhone", activity.pendingPhone);
			LocalBroadcastHelper.sendBroadcast(refresh);
			activity.bankCardLayout.setVisibility(View.GONE);
			activity.successLayout.setVisibility(View.VISIBLE);
		} else {
			// A wrong code is typed again (or a new one asked for) in the code dialog.
			activity.normalDialog.showError(request.errorInfo);
			activity.normalDialog.reset();
			activity.codeDialog.show();
		}
	}
}
