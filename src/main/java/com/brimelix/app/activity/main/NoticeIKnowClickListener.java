package com.brimelix.app.activity.main;

import android.view.View;

/**
 * "I know" under a notice: the notice has been read, so the screen closes.
 */
class NoticeIKnowClickListener implements View.OnClickListener
{
  final NoticeWebDetailsActivity activity;
  NoticeIKnowClickListener(NoticeWebDetailsActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
