package com.brimelix.app.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;
import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

/**
 * The screen's request handler and the pay password dialog's: 61488 brings the typed password,
 * which is checked; 61489 comes once the dialog has shown the check passed, and the card change
 * starts.
 */
class BindBankCardInfoCallback extends WeakActivityHandler {

	final BindBankCardInfoActivity activity;

	BindBankCardInfoCallback(BindBankCardInfoActivity activity, Activity instance) {
		super(instance);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 61488:
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("Value", DesEncryptor.encrypt(msg.obj == null ? "" : msg.obj.toString()));
			activity.passwordDialog.showLoading();
			new CheckWithdrawalPasswordRequest(this, new PayPasswordVerifyListener(activity)).sendRequest(params);
			break;
		case 61489:
			activity.passwordDialog.hideDialog();
			Intent intent = new Intent(activity, BindBankCardActivity.class);
			intent.putExtra("changeBankCard", true);
			activity.startActivity(intent);
			break;
		default:
		}
	}
}
