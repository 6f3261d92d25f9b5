/*
 * Connects the list events of FinishedInvestActivity to the activity. A pull-to-refresh calls
 * dismissDialogs, and a load-more request calls runStartupTasks.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.view.ListEventListener;

class FinishedInvestRefreshListener implements ListEventListener {

    final FinishedInvestActivity activity;
    FinishedInvestRefreshListener(FinishedInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.dismissDialogs();
    }

    @Override
    public void onLoadMore() {
        activity.runStartupTasks();
    }

}
