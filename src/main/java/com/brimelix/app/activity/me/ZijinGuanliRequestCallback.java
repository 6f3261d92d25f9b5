/*
 * Handles the response to a refresh sent by ZijinGuanliDialogCallback. It casts the response to
 * GetAssetDetailRequest and reaches loadFundsData through the parent's activity field, so
 * refreshed data loads the same way as the first load.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.GetAssetDetailRequest;

class ZijinGuanliRequestCallback extends ResponseHandler
{
  final ZijinGuanliDialogCallback parent;
  ZijinGuanliRequestCallback(ZijinGuanliDialogCallback zijinguanlidialogcallback)
  {
    super();
    parent = zijinguanlidialogcallback;
  }

  public void handleZijinResult(GetAssetDetailRequest getassetdetailrequest)
  {
    this.parent.activity.loadFundsData(getassetdetailrequest);
  }

  @Override
  public void onResponse(HttpRequest httprequest)
  {
      handleZijinResult((GetAssetDetailRequest)httprequest);
  }
}
