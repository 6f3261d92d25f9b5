package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.GetAssetDetailRequest;

/**
 * Hands the asset answer to the screen, which shows it (or the cached asset on failure).
 */
class AssetQueryCallback extends ResponseHandler
{
  final AssetInformationActivity activity;
  AssetQueryCallback(AssetInformationActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onResponse(HttpRequest request)
  {
    activity.refreshAsset((GetAssetDetailRequest) request);
  }
}
