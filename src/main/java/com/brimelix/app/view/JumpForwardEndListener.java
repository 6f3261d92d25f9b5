package com.brimelix.app.view;

import android.animation.Animator;

/**
 * After a forward jump the stack is rebuilt at the target and plays its entrance.
 */
class JumpForwardEndListener implements Animator.AnimatorListener
{
  final CardList cardList;
  JumpForwardEndListener(CardList cardList)
  {
    this.cardList = cardList;
  }

  public void onAnimationStart(Animator animation)
  {
  }

  public void onAnimationEnd(Animator animation)
  {
    cardList.jumping = false;
    cardList.resetToPosition(cardList.targetPosition);
    cardList.jumpBackAnimator.setFloatValues(0f, 3f * cardList.unitSize);
    cardList.jumpBackAnimator.start();
  }

  public void onAnimationCancel(Animator animation)
  {
    cardList.jumping = false;
  }

  public void onAnimationRepeat(Animator animation)
  {
  }
}
