/*
 * Handles the change-opening-bank click on the card details screen. It logs an analytics event
 * first. It then either resets the blacklist dialog for a user flagged maliciousUser, or opens
 * ChangeOpenAccountBankActivity with the card number, bank name and bank image URL as extras.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;

class BankCardChangeBankClickListener
implements View.OnClickListener
{
  final BankCardDetailsActivity activity;
  BankCardChangeBankClickListener(BankCardDetailsActivity bankcarddetailsactivity)
  {
    super();
    activity = bankcarddetailsactivity;
  }

  public void onClick(View paramView)
  {
    AnalyticsHelper.onEvent(this.activity.currentActivity, "me_bankcard_changeOpenBank");
    try
    {
      // A null user info falls through to the else branch, so the change screen opens when user
      // data is not loaded.
      if ((BrimelixApplication.getUserInfo() != null) && (BrimelixApplication.getUserInfo().settings.maliciousUser))
      {
        this.activity.blacklistDialog.reset();
      }
      else
      {
        Intent localIntent = new Intent(this.activity, ChangeOpenAccountBankActivity.class);
        localIntent.putExtra("put_cardNo", this.activity.cardNo);
        localIntent.putExtra("put_bankName", this.activity.bankName);
        localIntent.putExtra("put_bankImg", this.activity.bankImgUrl);
        this.activity.startActivity(localIntent);
      }
    }
    catch (Exception localException)
    {
      // Any exception here is only logged, and the click then does nothing.
      localException.printStackTrace();
    }
  }
}
