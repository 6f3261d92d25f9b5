/*
 * Opens JiaoyiRecordActivity, which lists the user's trading records.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.JiaoyiRecordActivity;
import com.brimelix.app.model.TradingFilter;

/**
 * The bill entrance opens the user's records with every trading type.
 */
class IncomeBillEntranceListener implements View.OnClickListener
{
  final IncomeDetailActivity activity;
  IncomeBillEntranceListener(IncomeDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(activity, JiaoyiRecordActivity.class);
    // The activity reads this extra as its filter, and ALL_TRADING applies no type filter.
    intent.putExtra("Trading_Show_Mode", TradingFilter.ALL_TRADING);
    activity.startActivity(intent);
  }
}
