package com.brimelix.app.view;

import android.animation.ValueAnimator;

/**
 * A released drag settles: the stack follows the front card as it snaps back or leaves.
 */
class DragUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  final CardList cardList;
  DragUpdateListener(CardList cardList)
  {
    this.cardList = cardList;
  }

  public void onAnimationUpdate(ValueAnimator animation)
  {
    if (cardList.getChildCount() > 0)
    {
      cardList.transformCardsAdvancing((Float) animation.getAnimatedValue());
    }
  }
}
