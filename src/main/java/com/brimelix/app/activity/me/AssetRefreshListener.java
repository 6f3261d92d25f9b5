package com.brimelix.app.activity.me;

import com.brimelix.app.api.request.GetAssetDetailRequest;
import com.brimelix.app.view.ListEventListener;

/**
 * Pull to refresh asks for the assets again. Load-more is turned off on this list.
 */
class AssetRefreshListener implements ListEventListener
{
  final AssetInformationActivity activity;
  AssetRefreshListener(AssetInformationActivity activity)
  {
    this.activity = activity;
  }

  public void onLoadMore()
  {
  }

  public void onRefresh()
  {
    new GetAssetDetailRequest(activity.handler, new AssetQueryCallback(activity)).sendRequest(null);
  }
}
