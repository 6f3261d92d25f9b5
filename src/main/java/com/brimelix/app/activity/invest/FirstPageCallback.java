/*
 * Handles the sub-project list reply by hiding the title bar's progress indicator and passing the
 * request to bindList, whether or not it succeeded.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ChildrenProjectListRequest;

/**
 * The first page of sub-projects: replaces the list.
 */
class FirstPageCallback extends ResponseHandler<ChildrenProjectListRequest> {

	final SubProjectAgreeActivity activity;

	FirstPageCallback(SubProjectAgreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ChildrenProjectListRequest request) {
		activity.titleBar.hideProgress();
		activity.bindList(request);
	}

}
