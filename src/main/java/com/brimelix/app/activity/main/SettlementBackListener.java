package com.brimelix.app.activity.main;

import android.view.View;

/**
 * Back button of the settlement notice: leaves the screen.
 */
class SettlementBackListener implements View.OnClickListener
{
  final SysSettlementActivity activity;
  SettlementBackListener(SysSettlementActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
