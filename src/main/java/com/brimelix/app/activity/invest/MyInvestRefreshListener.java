/*
 * Drives paging for MyInvestActivity's list. A refresh reruns the activity's startup tasks. A
 * load-more asks for the page after pageNo, eight rows at a time, and MyInvestListCallback handles
 * the result.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.request.RecentEndedInvestRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.ListEventListener;

import java.util.HashMap;

class MyInvestRefreshListener implements ListEventListener {

    final MyInvestActivity activity;
    MyInvestRefreshListener(MyInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // When the user is logged out, setEndFresh(false) is called on the list before the startup
        // tasks run.
        if (!BrimelixApplication.isLoggedIn()) {
            activity.listView.setEndFresh(false);
        }
        activity.runStartupTasks();
    }

    @Override
    public void onLoadMore() {
        final HashMap<String, String> params = new HashMap<String, String>();
        // With pageNo at 2, this asks for page 3. pageNo itself is not changed here.
        params.put("page", "" + (activity.pageNo + 1));
        params.put("rows", "8");
        new RecentEndedInvestRequest(activity.responseListener, new MyInvestListCallback(this)).sendRequest(params);
    }
}
