package com.brimelix.app.activity.main;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.brimelix.app.application.PreferenceCache;

/**
 * The "turn on notifications" tip opens the app's notification settings; once tapped it is not
 * shown again.
 */
class IncomeNotifyClickListener implements View.OnClickListener
{
  final IncomeDetailActivity activity;
  IncomeNotifyClickListener(IncomeDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    PreferenceCache.putBoolean("push_notify_setting_tip_1", true);
    activity.notifyView.setVisibility(View.GONE);
    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
    activity.startActivity(intent);
  }
}
