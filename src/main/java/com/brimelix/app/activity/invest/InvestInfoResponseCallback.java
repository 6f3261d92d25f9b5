/*
 * Routes the ProjectInfoRequest response to the activity's handleProjectDetail; the cast in
 * onResponse assumes it is only attached to that request type.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ProjectInfoRequest;

class InvestInfoResponseCallback extends ResponseHandler {

	final InvestDetailsActivity activity;

	InvestInfoResponseCallback(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	public void handleInvestInfoResponse(ProjectInfoRequest infoRequest) {
		activity.handleProjectDetail(infoRequest);
	}

	@Override
	public void onResponse(HttpRequest brimelixRequest) {
		handleInvestInfoResponse((ProjectInfoRequest) brimelixRequest);

	}

}
