package com.brimelix.app.activity.me;

import com.brimelix.app.view.ListEventListener;

/**
 * The list's pull to refresh and load-more under the other versions' names.
 */
abstract class BrimelixPullLoadListener implements ListEventListener
{
  abstract void refresh();

  abstract void loadMore();

  public void onRefresh()
  {
    refresh();
  }

  public void onLoadMore()
  {
    loadMore();
  }
}
