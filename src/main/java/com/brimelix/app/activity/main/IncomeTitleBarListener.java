/*
 * The title-bar back button calls the activity's onBackPressed.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class IncomeTitleBarListener implements View.OnClickListener
{
  final IncomeDetailActivity activity;
  IncomeTitleBarListener(IncomeDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.onBackPressed();
  }
}
