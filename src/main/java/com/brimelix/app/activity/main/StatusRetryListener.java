package com.brimelix.app.activity.main;

import android.view.View;

/**
 * Retry on the empty or failed list: asks for the first page again.
 */
class StatusRetryListener implements View.OnClickListener
{
  final MessageListActivity activity;
  StatusRetryListener(MessageListActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.loadingDialog.show();
    activity.loadFirstPage();
  }
}
