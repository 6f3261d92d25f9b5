package com.brimelix.app.view;

import android.animation.Animator;

/**
 * Each pass of the forward scroll takes the front card away and moves on one position; a further
 * pass brings the next card behind the stack first.
 */
class ScrollEndListener implements Animator.AnimatorListener
{
  final CardList cardList;
  ScrollEndListener(CardList cardList)
  {
    this.cardList = cardList;
  }

  final void advance()
  {
    if (cardList.getChildCount() > 0)
    {
      cardList.removeViewAt(cardList.getChildCount() - 1);
      cardList.shiftPosition(1);
    }
    cardList.topAttached = true;
    cardList.currentOffset = cardList.unitSize;
  }

  public void onAnimationStart(Animator animation)
  {
  }

  public void onAnimationEnd(Animator animation)
  {
    advance();
    cardList.refillViews();
    cardList.transformCardsForward(3 * cardList.unitSize);
  }

  public void onAnimationCancel(Animator animation)
  {
  }

  public void onAnimationRepeat(Animator animation)
  {
    advance();
    cardList.addNextCard();
  }
}
