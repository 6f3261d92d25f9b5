package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.model.Message2;

/**
 * "下则未读": on to the next unread card after the front one, or the first unread one before it.
 */
class ScrollToUnreadListener implements View.OnClickListener
{
  final MessageListActivity activity;
  ScrollToUnreadListener(MessageListActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    int current = activity.cardList.getCurrentPosition();
    int size = activity.adapter.getCount();
    for (int i = 1; i < size; i++)
    {
      int position = (current + i) % size;
      if (!((Message2) activity.adapter.items.get(position)).isReadStatus())
      {
        activity.cardList.animateToPosition(position);
        return;
      }
    }
  }
}
