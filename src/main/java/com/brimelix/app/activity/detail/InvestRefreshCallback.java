/*
 * Receives the page-1 refresh that onHiddenChanged sends when the fragment is revealed, and passes
 * it to handleInvestList like the other list callbacks.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ProjectListRequest;

class InvestRefreshCallback extends ResponseHandler<ProjectListRequest> {
    final InvestListFragment owner;
    InvestRefreshCallback(InvestListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(ProjectListRequest result) {
        owner.handleInvestList(result);
    }
}
