/*
 * Back button on the feedback screen. It hides the keyboard, then dismisses the activity's dialogs
 * while the user feedback fragment is attached, and otherwise performs the normal back action.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.util.KeyboardUtil;

class FeedbackBackClickListener
implements View.OnClickListener
{
  final UserFeedbackActivity activity;
  FeedbackBackClickListener(UserFeedbackActivity userfeedbackactivity)
  {
    super();
    activity = userfeedbackactivity;
  }

  public void onClick(View paramView)
  {
    KeyboardUtil.hideKeyboard(this.activity.currentActivity);
    if (this.activity.userFeedbackFragment.isAdded())
      this.activity.dismissDialogs();
    else
      this.activity.onBackPressed();
  }
}
