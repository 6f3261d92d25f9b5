/*
 * Click listener that finishes BankCardDetailsActivity, closing the bank card details screen.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class BankCardCloseListener
implements View.OnClickListener
{
  final BankCardDetailsActivity activity;
  BankCardCloseListener(BankCardDetailsActivity bankcarddetailsactivity)
  {
    super();
    activity = bankcarddetailsactivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
