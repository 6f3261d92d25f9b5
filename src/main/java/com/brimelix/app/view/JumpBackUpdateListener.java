package com.brimelix.app.view;

import android.animation.ValueAnimator;

/**
 * The stack's entrance (offset up to three cards) and a backward jump's exit (down to none).
 */
class JumpBackUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  final CardList cardList;
  JumpBackUpdateListener(CardList cardList)
  {
    this.cardList = cardList;
  }

  public void onAnimationUpdate(ValueAnimator animation)
  {
    if (cardList.getChildCount() > 0)
    {
      cardList.transformCardsForward((Float) animation.getAnimatedValue());
    }
  }
}
