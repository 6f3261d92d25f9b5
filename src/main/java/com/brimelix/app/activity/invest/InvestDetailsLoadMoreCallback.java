/*
 * Delivers a next-page investment list response to the activity's handleRankList; host.host goes
 * from the scroll listener that sent the request to the activity.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ProjectInvestmentListRequest;

class InvestDetailsLoadMoreCallback extends ResponseHandler<ProjectInvestmentListRequest> {
    final InvestDetailsScrollListener host;

    InvestDetailsLoadMoreCallback(final InvestDetailsScrollListener host) {
        super();
        this.host = host;
    }

    @Override
    public void onResponse(final ProjectInvestmentListRequest result) {
        host.host.handleRankList(result);
    }
}
