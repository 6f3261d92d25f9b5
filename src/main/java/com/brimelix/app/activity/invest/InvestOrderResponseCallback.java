/*
 * Passes the project investment list response to the activity's handleRankList; onResponse casts,
 * so only a ProjectInvestmentListRequest may deliver to it.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ProjectInvestmentListRequest;

class InvestOrderResponseCallback extends ResponseHandler {

	final InvestDetailsActivity activity;

	InvestOrderResponseCallback(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	public void handleInvestOrderResponse(ProjectInvestmentListRequest investRequest) {
		activity.handleRankList(investRequest);
	}

	@Override
	public void onResponse(HttpRequest brimelixRequest) {
		handleInvestOrderResponse((ProjectInvestmentListRequest) brimelixRequest);

	}

}
