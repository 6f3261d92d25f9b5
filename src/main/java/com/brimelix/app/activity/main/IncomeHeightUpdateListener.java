package com.brimelix.app.activity.main;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The income parts' rows come in one after another: row n starts after n rows less their overlap
 * and slides up over one row's time, while the block fades in.
 */
class IncomeHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  final IncomeDetailActivity activity;
  IncomeHeightUpdateListener(IncomeDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationUpdate(ValueAnimator animation)
  {
    int value = (Integer) animation.getAnimatedValue();
    activity.fundsLayout.setAlpha(Math.min(1f, value / (float) activity.itemHeight));
    for (int i = 0; i < activity.childOffsets.size(); i++)
    {
      View row = activity.fundsLayout.getChildAt(activity.childOffsets.valueAt(i));
      int start = activity.childOffsets.keyAt(i) * (activity.itemHeight - activity.itemGap);
      float done = Math.max(0f, Math.min(1f, (value - start) / (float) activity.itemHeight));
      row.setAlpha(done);
      row.setTranslationY(activity.itemGap * (1f - done));
    }
  }
}
