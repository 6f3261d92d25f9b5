/*
 * Sends an experience request with fixed id and amount parameters, so the entered amount plays no
 * part. The reply goes to FundsRollInSubmitResultCallback, which reaches the activity back through
 * this listener.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.api.request.ExperienceRequest;

import java.util.HashMap;

class FundsRollInSubmitClickListener implements OnClickListener {
	final FundsRollInActivity host;

	FundsRollInSubmitClickListener(final FundsRollInActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", "");
		params.put("amount", "0");
		ExperienceRequest request = new ExperienceRequest(host.responseListener, new FundsRollInSubmitResultCallback(this));
		request.sendRequest(params);
	}
}
