/*
 * Connects the record list's refresh and load-more events to loading the first page and the next
 * page.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.view.ListEventListener;

class JiaoyiRecordRetryListener implements ListEventListener {

  final JiaoyiRecordActivity activity;

  JiaoyiRecordRetryListener(JiaoyiRecordActivity activitySet) {
    activity = activitySet;
  }

  public void onRefresh() {
    activity.loadFirstPage();
  }

  public void onLoadMore() {
    activity.loadNextPage();
  }

}
