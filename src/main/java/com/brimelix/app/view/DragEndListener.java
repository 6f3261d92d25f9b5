package com.brimelix.app.view;

import android.animation.Animator;

/**
 * After a settled drag the extra cards a drag attached go again (the previous card that was sent
 * back down, the next card behind the stack), and the stack rests.
 */
class DragEndListener implements Animator.AnimatorListener
{
  final CardList cardList;
  DragEndListener(CardList cardList)
  {
    this.cardList = cardList;
  }

  public void onAnimationStart(Animator animation)
  {
  }

  public void onAnimationEnd(Animator animation)
  {
    if (!cardList.bottomAttached && cardList.getChildCount() > 0)
    {
      cardList.removeViewAt(cardList.getChildCount() - 1);
      cardList.bottomAttached = true;
    }
    if (!cardList.topAttached && cardList.getChildCount() > 0)
    {
      cardList.removeViewAt(0);
      cardList.topAttached = true;
    }
    cardList.currentOffset = cardList.unitSize;
    cardList.transformCardsForward(3 * cardList.unitSize);
  }

  public void onAnimationCancel(Animator animation)
  {
    onAnimationEnd(animation);
  }

  public void onAnimationRepeat(Animator animation)
  {
  }
}
