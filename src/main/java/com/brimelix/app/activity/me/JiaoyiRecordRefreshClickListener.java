/*
 * Refresh button: starts the loading dialog's delayed show, then requests the first page of
 * trading records again.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class JiaoyiRecordRefreshClickListener implements View.OnClickListener {

  final JiaoyiRecordActivity activity;

  JiaoyiRecordRefreshClickListener(JiaoyiRecordActivity activitySet) {
    activity = activitySet;
  }

  public void onClick(View v) {
    activity.loadingDialog.showDelayed();
    activity.loadFirstPage();
  }

}
