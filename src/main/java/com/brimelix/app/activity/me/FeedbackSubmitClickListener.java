/*
 * Submits the message built by the edit fragment. While the user feedback fragment is not
 * attached, the message is set as its pending message and the fragment is added to the base frame;
 * once attached, the message is appended to it. Dialogs are dismissed and the keyboard hidden
 * either way.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.model.FeedbackMessage;
import com.brimelix.app.util.KeyboardUtil;

class FeedbackSubmitClickListener
implements View.OnClickListener
{
  final UserFeedbackActivity activity;
  FeedbackSubmitClickListener(UserFeedbackActivity userfeedbackactivity)
  {
    super();
    activity = userfeedbackactivity;
  }

  public void onClick(View paramView)
  {
    FeedbackMessage localFeedbackMessage = this.activity.editFeedbackFragment.buildFeedback();
    if (!this.activity.userFeedbackFragment.isAdded())
    {
      this.activity.userFeedbackFragment.setPendingMessage(localFeedbackMessage);
      this.activity.fragmentManager.beginTransaction().add(R.id.activity_user_feedback_base_frame, this.activity.userFeedbackFragment, "userFeedback").commit();
    }
    else
    {
      this.activity.userFeedbackFragment.appendMessage(localFeedbackMessage);
    }
    this.activity.dismissDialogs();
    KeyboardUtil.hideKeyboard(this.activity.currentActivity);
  }
}
