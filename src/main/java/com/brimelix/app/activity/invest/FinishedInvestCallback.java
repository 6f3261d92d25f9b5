/*
 * Receives the recently ended investment response and passes it unchanged to the owning
 * FinishedInvestActivity's handleUserInvestResult, which does all processing of the result.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RecentEndedInvestRequest;

class FinishedInvestCallback extends ResponseHandler<RecentEndedInvestRequest> {
	final FinishedInvestActivity host;

	FinishedInvestCallback(final FinishedInvestActivity host) {
		super();
		this.host = host;
	}

	@Override
	public void onResponse(final RecentEndedInvestRequest result) {
		host.handleUserInvestResult(result);
	}
}
