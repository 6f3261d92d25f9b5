/*
 * Click listener that closes the feedback screen by finishing UserFankuiActivity.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class UserFankuiCloseListener
implements View.OnClickListener
{
  final UserFankuiActivity activity;
  UserFankuiCloseListener(UserFankuiActivity userfankuiactivity)
  {
    super();
    activity = userfankuiactivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
