/*
 * Animates the message card list back to position 0. Only the card in front changes; the data does
 * not.
 */
package com.brimelix.app.activity.main;

import android.view.View;

/**
 * "回到最新": back to the first (newest) card.
 */
class ScrollToLatestListener implements View.OnClickListener
{
  final MessageListActivity activity;
  ScrollToLatestListener(MessageListActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.cardList.animateToPosition(0);
  }
}
