/*
 * Casts each HTTP response to ProjectInvestmentListRequest and passes it to
 * InvestRecordFragment.showInvestList.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ProjectInvestmentListRequest;

class FeedbackResponseHandler extends ResponseHandler {

	final InvestRecordFragment owner;

	FeedbackResponseHandler(InvestRecordFragment owner) {
		this.owner = owner;
	}

	public void onResponse(ProjectInvestmentListRequest result) {
		owner.showInvestList(result);
	}

	@Override
	public void onResponse(HttpRequest response) {
		// A response of any other type fails this cast with ClassCastException.
		onResponse((ProjectInvestmentListRequest) response);
	}

}
