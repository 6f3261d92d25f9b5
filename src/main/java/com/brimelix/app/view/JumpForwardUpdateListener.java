package com.brimelix.app.view;

import android.animation.ValueAnimator;

/**
 * A forward jump sends the front card down and out past the bottom edge.
 */
class JumpForwardUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  final CardList cardList;
  JumpForwardUpdateListener(CardList cardList)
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
