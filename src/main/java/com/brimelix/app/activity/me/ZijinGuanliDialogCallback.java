/*
 * List listener for the funds screen: loading more does nothing, and a refresh sends a new
 * GetAssetDetailRequest with null parameters whose result comes back through
 * ZijinGuanliRequestCallback.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.request.GetAssetDetailRequest;
import com.brimelix.app.view.ListEventListener;

class ZijinGuanliDialogCallback implements ListEventListener
{
  final ZijinGuanliActivity activity;
  ZijinGuanliDialogCallback(ZijinGuanliActivity zijinguanliactivity)
  {
    super();
    activity = zijinguanliactivity;
  }

  public void onLoadMore()
  {
  }

  //重新请求资产数据
  public void onRefresh()
  {
    (new GetAssetDetailRequest(activity.callback, new ZijinGuanliRequestCallback(this))).sendRequest(null);
  }
}
