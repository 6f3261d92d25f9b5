package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;

class BankCardChangeClickListener
 implements View.OnClickListener
{
  final BankCardDetailsActivity activity;
  BankCardChangeClickListener(BankCardDetailsActivity bankcarddetailsactivity)
  {
    super();
    activity = bankcarddetailsactivity;
  }

  public void onClick(View paramView)
  {
    AnalyticsHelper.onEvent(this.activity.currentActivity, "me_bankcard_changecard");
    try
    {
      // Checks run in this order: the real-name requirement, then an available balance of 100 or
      // more, then whether real-name verification is done. The first match wins.
      if ((BrimelixApplication.getUserInfo() != null) && (BrimelixApplication.getUserInfo().settings.maliciousUser))
      {
        this.activity.blacklistDialog.reset();
      }
      else if ((BrimelixApplication.getAssetOverview() != null) && (BrimelixApplication.getAssetOverview().available >= 100.0D))
      {
        this.activity.normalDialog.reset();
      }
      else if (!this.activity.userInfo.settings.realNameAuth)
      {
        Intent localIntent3 = new Intent(this.activity, BindBankCardActivity.class);
        localIntent3.putExtra("changeBankCard", true);
        localIntent3.putExtra("isToRealNameUp", true);
        // finishFlag is set only on the path without real-name verification, which also asks for
        // the real-name step.
        this.activity.finishFlag = true;
        this.activity.startActivity(localIntent3);
      }
      else
      {
        Intent localIntent1 = new Intent(this.activity, BindBankCardActivity.class);
        localIntent1.putExtra("changeBankCard", true);
        this.activity.startActivity(localIntent1);
      }
    }
    catch (Exception localException)
    {
      // Any exception, such as userInfo being null, is only logged and the click does nothing
      // else.
      localException.printStackTrace();
    }
  }
}
