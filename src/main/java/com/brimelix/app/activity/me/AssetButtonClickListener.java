/*
 * Click listener shared by the funds screen's recharge and withdraw buttons. Before either screen
 * opens, the cached user settings are checked in order. A verifyState of 1 opens the real-name
 * upload screen, and a malicious-user flag resets the blacklist dialog. Only after both checks
 * pass is an analytics event logged and the matching screen started.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.main.TixianActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.UserInfo;

/**
 * Recharge and withdraw, gated as on the funds overview: a real-name check under review opens
 * the upload screen and a blacklisted user gets the blacklist dialog.
 */
class AssetButtonClickListener implements View.OnClickListener
{
  final AssetInformationActivity activity;
  AssetButtonClickListener(AssetInformationActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    UserInfo user = BrimelixApplication.getUserInfo();
    // A missing user or settings skips both checks and lets the action go through.
    if (user != null && user.settings != null && user.settings.verifyState == 1)
    {
      activity.startActivity(new Intent(activity, RealNameUploadActivity.class));
      return;
    }
    if (user != null && user.settings != null && user.settings.maliciousUser)
    {
      activity.blacklistDialog.reset();
      return;
    }
    // Any view other than the recharge button counts as withdraw.
    boolean recharge = view.getId() == R.id.btn_zijin_chongzhi;
    AnalyticsHelper.onEvent(activity, recharge ? "me_recharge" : "me_extract");
    activity.startActivity(new Intent(activity, recharge ? ChongzhiActivity.class : TixianActivity.class));
  }
}
