/*
 * Handles the asset-detail response for the record screen by re-resolving the current filter's
 * title and refreshing the shown amount. The amount comes from tradeFilter, not from the response
 * object.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.GetAssetDetailRequest;
import com.brimelix.app.util.Utils;

class JiaoyiRecordTradeCallback extends ResponseHandler {

  final JiaoyiRecordActivity activity;

  JiaoyiRecordTradeCallback(JiaoyiRecordActivity activitySet) {
    activity = activitySet;
  }

  public void onTradeResponse(GetAssetDetailRequest request) {
    // Nothing changes without a filter, and the amount text is set only while its view is visible.
    if(activity.tradeFilter != null){
        activity.tradeFilter.resolveTitle();
        if(activity.amountView != null && activity.amountView.getVisibility() == View.VISIBLE){
                activity.amountView.setText("" + Utils.formatMoney(activity.tradeFilter.amount));
        }
    }
  }

  @Override
  public void onResponse(HttpRequest request) {
    onTradeResponse((GetAssetDetailRequest) request);
  }

}
