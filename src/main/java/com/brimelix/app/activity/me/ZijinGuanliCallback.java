/*
 * Response handler for the asset detail request: casts it to GetAssetDetailRequest and hands it to
 * ZijinGuanliActivity.loadFundsData, the same target ZijinGuanliRequestCallback uses for
 * refreshes.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.GetAssetDetailRequest;

class ZijinGuanliCallback extends ResponseHandler
{
  final ZijinGuanliActivity activity;
  ZijinGuanliCallback(ZijinGuanliActivity zijinguanliactivity)
  {
    super();
    activity = zijinguanliactivity;
  }

  public void handleZijinResult(GetAssetDetailRequest getassetdetailrequest)
  {
      this.activity.loadFundsData(getassetdetailrequest);
  }

  @Override
  public void onResponse(HttpRequest httprequest)
  {
      handleZijinResult((GetAssetDetailRequest)httprequest);
  }
}
