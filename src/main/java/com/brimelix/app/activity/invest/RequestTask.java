package com.brimelix.app.activity.invest;

import android.os.Handler;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.InvestmentRequest;
import com.brimelix.app.api.request.LoanAgreementRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.UserInfo;

import java.util.HashMap;

/**
 * Hands a request's answer to a screen's Handler as the message what: an investment's account (the
 * available balance, a Double, when it failed), the agreement's text, or "failed" for any other
 * request that did not succeed.
 */
class RequestTask extends ResponseHandler<HttpRequest> {

	final Handler handler;
	final int what;

	RequestTask(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	/** The request's parameters from key, value pairs. */
	static HashMap<String, String> params(String... keyValues) {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	@Override
	public void onResponse(HttpRequest request) {
		Object answer;
		UserInfo account = BrimelixApplication.getAccount();
		if (request instanceof InvestmentRequest) {
			answer = request.success ? account : (Object) (account == null ? 0.0 : account.getAvailableBalance());
		} else if (request instanceof LoanAgreementRequest) {
			answer = request.success ? ((LoanAgreementRequest) request).agreement : null;
		} else {
			answer = request.success ? "" : "failed";
		}
		handler.obtainMessage(what, answer).sendToTarget();
	}
}
