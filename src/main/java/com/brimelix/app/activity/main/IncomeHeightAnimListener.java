/*
 * Sets how the block of income rows looks around the height animation. The block becomes visible
 * when the animation starts. When it ends or is cancelled, every row is put in its final state.
 */
package com.brimelix.app.activity.main;

import android.animation.Animator;
import android.view.View;

/**
 * At the end every row of the income parts stands in place, fully shown.
 */
class IncomeHeightAnimListener implements Animator.AnimatorListener
{
  final IncomeDetailActivity activity;
  IncomeHeightAnimListener(IncomeDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationStart(Animator animation)
  {
    // The block is made visible before the first frame, so the fade-in can be seen from the start.
    activity.fundsLayout.setVisibility(View.VISIBLE);
  }

  public void onAnimationEnd(Animator animation)
  {
    // Every child row is restored, not only those in childOffsets. A row still partly faded or
    // shifted stands in place at alpha 1.
    activity.fundsLayout.setAlpha(1f);
    for (int i = 0; i < activity.fundsLayout.getChildCount(); i++)
    {
      activity.fundsLayout.getChildAt(i).setAlpha(1f);
      activity.fundsLayout.getChildAt(i).setTranslationY(0);
    }
  }

  public void onAnimationCancel(Animator animation)
  {
    // A cancelled animation finishes like one that ends normally, so no row is left half shown.
    onAnimationEnd(animation);
  }

  public void onAnimationRepeat(Animator animation)
  {
  }
}
