/*
 * Load-more callback: it casts the finished request to MyInvestmentListRequest and passes it to
 * handleResponse, so a response of any other request type throws ClassCastException.
 */
package com.brimelix.app.activity.purse;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.request.MyInvestmentListRequest;

class PurseInvestLoadCallback extends ResponseHandler {

	final PurseInvestDetailActivity activity;

	PurseInvestLoadCallback(PurseInvestDetailActivity activity) {
		this.activity = activity;
	}

	public void onPageLoaded(MyInvestmentListRequest request) {
		activity.handleResponse(request);
	}

	@Override
	public void onResponse(HttpRequest request) {
		onPageLoaded((MyInvestmentListRequest)request);
	}

}
