package com.brimelix.app.view;

import android.animation.ValueAnimator;

/**
 * The front card slides down and out while the cards behind move one place forward.
 */
class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  final CardList cardList;
  ScrollUpdateListener(CardList cardList)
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
