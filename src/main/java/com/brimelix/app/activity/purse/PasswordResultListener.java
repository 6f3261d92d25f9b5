package com.brimelix.app.activity.purse;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

/**
 * The pay password dialog's answer (message 61488 with the password): sends the choice the check
 * mark shows.
 */
class PasswordResultListener extends WeakActivityHandler {

	final FixedDepositEenOpActivity activity;

	PasswordResultListener(FixedDepositEenOpActivity activity, Activity instance) {
		super(instance);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (msg.what == 61488 && !activity.isLoading) {
			activity.payPasswordDialog.showLoading();
			submit(activity, "0", DesEncryptor.encrypt((String) msg.obj));
		}
	}

	/** Channel 0 is the pay password, 1 the fingerprint (no password). */
	static void submit(FixedDepositEenOpActivity activity, String channel, String password) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Id", "" + activity.depositId);
		params.put("IsReInvest", activity.reInvestImage.getVisibility() == View.VISIBLE ? "1" : "0");
		params.put("ReInvestChanel", channel);
		if (password != null) {
			params.put("Password", password);
		}
		activity.isLoading = true;
		activity.dataRequest.send(params);
	}

}
