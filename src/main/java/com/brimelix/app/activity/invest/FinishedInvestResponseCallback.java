/*
 * Hands the finished-project list response to FinishedInvestActivity.handleInvestResult; the cast
 * in onResponse requires it to be registered only for FinishProjectListRequest.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.FinishProjectListRequest;

class FinishedInvestResponseCallback extends ResponseHandler {

	final FinishedInvestActivity activity;

	FinishedInvestResponseCallback(FinishedInvestActivity activity) {
		this.activity = activity;
	}

	public void handleFinishedInvestResponse(FinishProjectListRequest investResultRequest) {
		activity.handleInvestResult(investResultRequest);
	}

	@Override
	public void onResponse(HttpRequest brimelixRequest) {
		handleFinishedInvestResponse((FinishProjectListRequest) brimelixRequest);

	}

}
