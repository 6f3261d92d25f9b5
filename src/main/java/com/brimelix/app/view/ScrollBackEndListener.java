package com.brimelix.app.view;

import android.animation.Animator;

/**
 * Each pass of the backward scroll makes the previous card the front one (one position back) and
 * keeps three cards; a further pass attaches the card before it.
 */
class ScrollBackEndListener implements Animator.AnimatorListener
{
  final CardList cardList;
  ScrollBackEndListener(CardList cardList)
  {
    this.cardList = cardList;
  }

  final void stepBack()
  {
    if (!cardList.bottomAttached)
    {
      cardList.shiftPosition(-1);
      cardList.bottomAttached = true;
    }
    while (cardList.getChildCount() > 3)
    {
      cardList.removeViewAt(0);
    }
    cardList.currentOffset = cardList.unitSize;
  }

  public void onAnimationStart(Animator animation)
  {
  }

  public void onAnimationEnd(Animator animation)
  {
    stepBack();
    cardList.transformCardsForward(3 * cardList.unitSize);
  }

  public void onAnimationCancel(Animator animation)
  {
  }

  public void onAnimationRepeat(Animator animation)
  {
    stepBack();
    cardList.transformCardsForward(3 * cardList.unitSize);
    cardList.addPreviousCard();
  }
}
