/*
 * Click listener whose only action is calling runStartupTasks on the UserFeedbackActivity it
 * holds.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class FeedbackActionClickListener
implements View.OnClickListener
{
  final UserFeedbackActivity activity;
  FeedbackActionClickListener(UserFeedbackActivity userfeedbackactivity)
  {
    super();
    activity = userfeedbackactivity;
  }

  public void onClick(View paramView)
  {
    this.activity.runStartupTasks();
  }
}
