/*
 * Routes the ProjectDetailRequest response to the activity's handleProjectInfo; the cast in
 * onResponse means it must only be attached to that request type.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ProjectDetailRequest;

class InvestDetailResponseCallback extends ResponseHandler {

	final InvestDetailsActivity activity;

	InvestDetailResponseCallback(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	public void handleInvestDetailResponse(ProjectDetailRequest detailRequest) {
		activity.handleProjectInfo(detailRequest);
	}

	@Override
	public void onResponse(HttpRequest brimelixRequest) {
		handleInvestDetailResponse((ProjectDetailRequest) brimelixRequest);

	}

}
