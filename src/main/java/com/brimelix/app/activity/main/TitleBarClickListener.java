/*
 * Click listener for the message list screen's title bar that hands a tap to the activity's back
 * handling.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener
{
  final MessageListActivity activity;
  TitleBarClickListener(MessageListActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.onBackPressed();
  }
}
