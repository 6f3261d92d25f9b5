package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.application.BrimelixApplication;

class BankCardFaqClickListener
implements View.OnClickListener
{
  final BankCardDetailsActivity activity;
  BankCardFaqClickListener(BankCardDetailsActivity bankcarddetailsactivity)
  {
    super();
    activity = bankcarddetailsactivity;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity.currentActivity, HtmlWebActivity.class);
    localIntent.putExtra("title", "常见问题");
    // Concatenating with an empty string turns a null bankCardFaqUrl into the text "null" rather
    // than a null extra.
    localIntent.putExtra("url", "" + BrimelixApplication.getSwitchConfig().urlConfig.bankCardFaqUrl);
    this.activity.startActivity(localIntent);
  }
}
