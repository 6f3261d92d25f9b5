package com.brimelix.app.activity.me;

import android.content.Context;
import android.content.Intent;

import com.brimelix.app.activity.invest.FundsRollInActivity;
import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.TransferSource;

/**
 * The screens the experience money's button opens.
 */
class LauncherHelper
{
  /** Transfers the experience money into the purse. */
  static void openTransferIn(Context context)
  {
    Intent intent = new Intent(context, FundsRollInActivity.class);
    intent.putExtra("isFromRollIn", true);
    intent.putExtra("rollInType", TransferSource.FROM_EXPERIENCE);
    context.startActivity(intent);
  }

  /** The page that tells what experience money is. */
  static void openExperienceRule(Context context)
  {
    Intent intent = new Intent(context, HtmlWebActivity.class);
    intent.putExtra("title", "什么是体验金");
    intent.putExtra("url", "" + BrimelixApplication.getSwitchConfig().urlConfig.experienceAmountFaqUrl);
    context.startActivity(intent);
  }
}
