/*
 * Stops the title bar's progress before handing each further page of sub-projects to bindList, so
 * the progress stops even when the request is null or failed.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ChildrenProjectListRequest;

/**
 * A further page of sub-projects: added to the list.
 */
class NextPageCallback extends ResponseHandler<ChildrenProjectListRequest> {

	final SubProjectAgreeActivity activity;

	NextPageCallback(SubProjectAgreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ChildrenProjectListRequest request) {
		activity.titleBar.hideProgress();
		activity.bindList(request);
	}

}
