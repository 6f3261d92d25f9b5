/*
 * Delivers the first-page investment list response, requested when the material tab opens, to the
 * activity's handleRankList; host.host reaches it through the page change listener.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ProjectInvestmentListRequest;

class InvestDetailsMaterialCallback extends ResponseHandler<ProjectInvestmentListRequest> {
    final InvestDetailsPageChangeListener host;

    InvestDetailsMaterialCallback(final InvestDetailsPageChangeListener host) {
        super();
        this.host = host;
    }

    @Override
    public void onResponse(final ProjectInvestmentListRequest result) {
        host.host.handleRankList(result);
    }
}
