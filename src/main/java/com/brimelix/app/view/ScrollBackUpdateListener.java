package com.brimelix.app.view;

import android.animation.ValueAnimator;

/**
 * The previous card slides back up in front while the stack makes room behind it.
 */
class ScrollBackUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  final CardList cardList;
  ScrollBackUpdateListener(CardList cardList)
  {
    this.cardList = cardList;
  }

  public void onAnimationUpdate(ValueAnimator animation)
  {
    if (cardList.getChildCount() > 0)
    {
      cardList.transformCardsBackward((Float) animation.getAnimatedValue());
    }
  }
}
