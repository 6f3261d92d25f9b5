/*
 * Receives the response sent by loadNextPage and passes it to handleInvestList, which appends the
 * items while the reported page is above 1.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ProjectListRequest;

class InvestListLoadCallback extends ResponseHandler<ProjectListRequest> {
    final InvestListFragment owner;
    InvestListLoadCallback(InvestListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(ProjectListRequest result) {
        owner.handleInvestList(result);
    }
}
