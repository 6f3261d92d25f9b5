package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.TradingFilter;

/**
 * "账单" opens the trade records with every trading type, as the funds overview does.
 */
class AssetTitleRightListener implements View.OnClickListener
{
  final AssetInformationActivity activity;
  AssetTitleRightListener(AssetInformationActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    AnalyticsHelper.onEvent(activity, "me_asset_trade");
    Intent intent = new Intent(activity, JiaoyiRecordActivity.class);
    intent.putExtra("Trading_Show_Mode", TradingFilter.ALL_TRADING);
    activity.startActivity(intent);
  }
}
