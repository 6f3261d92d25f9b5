/*
 * Opens JiaoyiRecordActivity from the funds screen with Trading_Show_Mode set to
 * TradingFilter.ALL_TRADING, after logging the me_asset_trade analytics event.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.TradingFilter;

class TradeRecordClickListener
implements View.OnClickListener
{
  final ZijinGuanliActivity activity;
  TradeRecordClickListener(ZijinGuanliActivity zijinguanliactivity)
  {
    super();
    activity = zijinguanliactivity;
  }

  //跳转到交易记录页面
  public void onClick(View paramView)
  {
    AnalyticsHelper.onEvent(this.activity.currentActivity, "me_asset_trade");
    Intent localIntent = new Intent(this.activity, JiaoyiRecordActivity.class);
    localIntent.putExtra("Trading_Show_Mode", TradingFilter.ALL_TRADING);
    this.activity.startActivity(localIntent);
  }
}
